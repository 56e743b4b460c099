/*
 * Runs the shop screen. onCreateCore lays out a title tab and the item list, then onCreatePending
 * connects the billing binder and loads the catalogue if that succeeds. Loading fetches the item
 * list, flags the items the user already owns, stores that ownership through licence_v, and
 * rebuilds the list view on the UI thread. A buy press from the detail card starts a purchase, and
 * a successful result reloads everything so the ownership badges refresh. The binder is
 * disconnected when the activity is destroyed.
 */
package com.dravibex.tichu.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.RemoteException;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.GoogleBinder;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

import java.util.ArrayList;

import org.json.JSONException;

public class ShopActivity extends TouchActivity {

    RelativeLayout mLayout =null;
    SquareButtonView mTitle = null;
    ItemList mItemListView = null;

    ArrayList<ShopItem> mItemList = null;
    GoogleBinder mBinder = null;

    @Override
    public void onCreateCore() {
        mLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mTitle = new SquareButtonView(this){

            @Override
            public void onMyTouched() {

            }

        };
        // Clearing the touch listener keeps the title from reacting like a button.
        mTitle.setOnTouchListener(null); // disable title

        //set item list
        mItemListView = new ItemList(this);
        mItemList = new ArrayList<ShopItem>();


        initLayout();


    }

    @Override
    public void onCreatePending() {
        mBinder = new GoogleBinder();
        boolean suc = mBinder.connect();

        if(suc) {
            loadItems();
        }

    }

    /**
     * The fetches run on the calling thread after a 500 ms pause. Only the view rebuild is posted
     * to the UI thread, and it reads mItemList after both loads have finished.
     */
    public void loadItems(){

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        loadShopItems();
        loadOwnItems();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mItemListView.clearItems();
                for(ShopItem item : mItemList){
                    mItemListView.addItem(item);
                }
                mItemListView.invalidate();
            }
        });




    }


    @Override
    protected void onDestroyCore() {
        try {
            // Any exception, including a null mBinder when the pending step never ran, is printed
            // so super.onDestroyCore still runs.
            mBinder.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyCore();
    }

    private void loadShopItems(){
        ArrayList<ShopItem> list = null;
        try {
            list = mBinder.list();

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failed fetch leaves the previous list in place, which is empty on the first load.
        if(list != null)
            mItemList = list;
    }

    private void loadOwnItems(){
        ArrayList<ShopItem> list = null;
        try {
            list = mBinder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(list != null){
            for(ShopItem own : list){

                for(ShopItem shop : mItemList){
                    // Ownership is matched by exact id, so an owned id missing from the catalogue
                    // marks nothing.
                    if(shop.id.compareTo(own.id) == 0){
                        shop.isOwned = true;
                    }

                }
            }
        }

        //save
        licence_v.setLicence(list);
    }



    public void initLayout(){
        // The list is centered at two thirds of the screen height. The title tab is a third of the
        // width and an eighth of the height, placed above the list (id 1), for example 640x135 on
        // a 1920x1080 screen.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, global_v.screenSize.y * 2/ 3);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        mItemListView.setId(1);
        mLayout.addView(mItemListView, p);

        p = new RelativeLayout.LayoutParams(global_v.screenSize.x/3, global_v.screenSize.y/8);

        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.addRule(RelativeLayout.ABOVE, 1);
        // Negative margins let the tab overlap the list's edge.
        p.setMargins(-5, 0,0,-15);

        mTitle.setId(2);
        mLayout.addView(mTitle,p);
        mTitle.setText("Shop");
    }



    public void openGoogleActivity(String id){
        // The purchase starts only when lockActivity(true) returns true; purchase exceptions are
        // printed and nothing else happens.
        if(lockActivity(true)) {

            try {
                mBinder.purchase(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // purchase flow finished successfully
        if(requestCode == 600673)
            if(resultCode == Activity.RESULT_OK) {
                loadItems();
            }

    }
}
