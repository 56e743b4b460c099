/*
 * Wraps the Play Store in-app billing service. connect binds to the service, and once
 * onServiceConnected has stored the binder, list fetches one product's price, purchase launches
 * the buy flow and query lists owned products. The binder arrives asynchronously, so list,
 * purchase and query need mService set before they are called. Each call passes 3 as the billing
 * API version and the package name from global_v.context, which purchase also casts to the
 * activity.
 */
package com.dravibex.tichu.global;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.dravibex.tichu.shop.ShopItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBinder {
    
    Bundle mOwnedItems = null;
    public IInAppBillingService mService;
    
    /**
     * The system calls these back; mService is null until connected and again after the service
     * drops.
     */
    public ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected( ComponentName name ) {
            global_util.printf( " disconnectted " );
            mService = null;
        }
        
        @Override
        public void onServiceConnected( ComponentName name, IBinder service ) {
            mService = IInAppBillingService.Stub.asInterface( service );
            global_util.printf( " connectted " );
        }
    };
    
    /**
     * Returns whether binding started, not whether mService is ready. setPackage makes the intent
     * explicit, which bindService requires.
     */
    public boolean connect() {
        Intent serviceIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
        serviceIntent.setPackage( "com.android.vending" );
        boolean ret = global_v.context.bindService( serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE );
        return ret;
    }
    
    public void disconnect() {
        
        // Unbinds only while a binder is held.
        if ( mService != null ) {
            global_util.printf( " disconnect " );
            global_v.context.unbindService( mServiceConn );
        }
    }
    
    public ArrayList<ShopItem> list() throws RemoteException, JSONException {
        ArrayList<ShopItem> ret = new ArrayList<>();
        
        // The request names a single product id, and each returned detail becomes one item.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add( "fullgame" );
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList( "ITEM_ID_LIST", skuList );
        
        Bundle skuDetails = mService.getSkuDetails( 3, global_v.context.getPackageName(), "inapp", querySkus );
        
        int response = skuDetails.getInt( "RESPONSE_CODE" );
        // Response code 0 is success; any other code yields an empty list rather than an
        // exception, while JSON errors are thrown to the caller.
        if ( response == 0 ) {
            global_util.printf( " suc " );
            ArrayList<String> responseList = skuDetails.getStringArrayList( "DETAILS_LIST" );
            
            for ( String thisResponse : responseList ) {
                JSONObject object = new JSONObject( thisResponse );
                String sku = object.getString( "productId" );
                String price = object.getString( "price" );
                ShopItem item = new ShopItem( sku, price );
                ret.add( item );
            }
        }
        
        global_util.printf( " size " + ret.size() );
        return ret;
    }
    
    public void purchase( String sku ) throws RemoteException, IntentSender.SendIntentException {
        
        // The developer payload is licence_v.id; the billing service returns it inside the
        // purchase data.
        String payload = licence_v.id;
        Bundle buyIntentBundle = mService.getBuyIntent( 3, global_v.context.getPackageName(), sku, "inapp", payload );
        PendingIntent pendingIntent = buyIntentBundle.getParcelable( "BUY_INTENT" );
        
        // The result comes back through the activity's onActivityResult with this request code;
        // the fill-in intent is empty and the flags are all zero.
        if ( pendingIntent != null ) {
            ( ( TouchActivity ) global_v.context ).startIntentSenderForResult( pendingIntent.getIntentSender(), 600673, new Intent(), Integer.valueOf( 0 ).intValue(),
                    Integer.valueOf( 0 ).intValue(), Integer.valueOf( 0 ).intValue() );
        }
        
    }
    
    public void consume() {
    }
    
    public void purchaseResult( Intent data ) {
        
        // A missing response code reads as 0. Only the product id is parsed from the purchase
        // JSON, and a parse failure is printed rather than thrown.
        int responseCode = data.getIntExtra( "RESPONSE_CODE", 0 );
        String purchaseData = data.getStringExtra( "INAPP_PURCHASE_DATA" );
        String dataSignature = data.getStringExtra( "INAPP_DATA_SIGNATURE" );
        
        try {
            JSONObject jo = new JSONObject( purchaseData );
            String sku = jo.getString( "productId" );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        
    }
    
    public ArrayList<ShopItem> query() throws RemoteException {
        ArrayList<ShopItem> ret = new ArrayList<>();
        
        // A null continuation token asks for the first page of owned items; the result is also
        // kept in mOwnedItems.
        mOwnedItems = mService.getPurchases( 3, global_v.context.getPackageName(), "inapp", null );
        
        int response = mOwnedItems.getInt( "RESPONSE_CODE" );
        
        global_util.printf( " result = " + response );
        
        if ( response == 0 ) {
            ArrayList<String> ownedSkus = mOwnedItems.getStringArrayList( "INAPP_PURCHASE_ITEM_LIST" );
            ArrayList<String> purchaseDataList = mOwnedItems.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
            ArrayList<String> signatureList = mOwnedItems.getStringArrayList( "INAPP_DATA_SIGNATURE" );
            String continuationToken = mOwnedItems.getString( "INAPP_CONTINUATION_TOKEN" );
            
            // The purchase data list and the product id list are parallel, so index i reads the
            // same purchase from both; each purchase becomes an item with an empty price.
            for ( int i = 0; i < purchaseDataList.size(); ++i ) {
                String sku = ownedSkus.get( i );
                global_util.printf( " sku " + sku + " : " );
                
                ShopItem item = new ShopItem( sku, "" );
                ret.add( item );
            }
            
        }
        return ret;
    }
}
