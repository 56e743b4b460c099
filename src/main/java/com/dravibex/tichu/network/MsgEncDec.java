/*
 * Converts GameMsg objects to and from single-line JSON with short keys: f from, t type, s str, n
 * seq, plus optional i hand info, a integer list, as string list and b boolean list. encode writes
 * an optional key only when its field is non-null. decode requires the four fixed keys and throws
 * JSONException without them, but sets an optional field to null when its key is absent or cannot
 * be read. NetworkThread uses these methods for every game message on its socket.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgEncDec {

    
    /**
     * Example: from 1, type 5, str "x", seq 3 and no lists or info gives an object with only f, t,
     * s and n. The key order in the output string is decided by JSONObject.
     */
    public static String encode(GameMsg msg) throws JSONException {
        String str;

        JSONObject obj = new JSONObject();
        
        
        obj.put("f", msg.from);
        obj.put("t", msg.type);
        obj.put("s", msg.str);
        
        obj.put("n", msg.seq);
        if (msg.info != null) {
            JSONObject info = encode(msg.info);
            obj.put("i", info);
        }
        if (msg.arg != null) {
            JSONArray info = encode(msg.arg);
            obj.put("a", info);
        }
        if (msg.args != null) {
            JSONArray info = encode(msg.args);
            obj.put("as", info);
        }
        if (msg.argb != null) {
            JSONArray info = encode(msg.argb);
            obj.put("b", info);
        }

        str = obj.toString();

        return str;
    }

    /**
     * Elements are stored as they are, so the element type sets the JSON type. decode reads "a"
     * back as ints, "as" as strings and "b" as booleans.
     */
    private static <T> JSONArray encode(ArrayList<T> list) throws JSONException {

        JSONArray array = new JSONArray();

        for( T n : list ) {
            array.put(n);
        }
        return array;
    }

    /**
     * Hand info keys are h hand, p pair, s straight, t top and j joker, plus c, a list of cards
     * each written as {t type, s subtype}.
     */
    private static JSONObject encode(CardHand.HandInfo info) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("h", info.hand);
        obj.put("p", info.pair);
        obj.put("s", info.straight);
        obj.put("t", info.top);
        obj.put("j", info.joker);
        JSONArray array = new JSONArray();
        for (Card r : info.card.mCardList) {
            JSONObject ri = new JSONObject();
            ri.put("t", r.type );
            ri.put("s", r.subtype );
            array.put(ri);
        }
        obj.put("c", array);
        return obj;
    }

    private static ArrayList<Integer> decode(JSONArray array) throws JSONException {

        ArrayList<Integer> list = new ArrayList<Integer>();

        for (int i = 0; i < array.length(); i++) {
            int n = array.getInt(i);
            list.add(n);
        }
        return list;
    }
    private static ArrayList<String> decodeS(JSONArray array) throws JSONException {

        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < array.length(); i++) {
            String n = array.getString(i);
            list.add(n);
        }
        return list;
    }
    private static ArrayList<Boolean> decodeB(JSONArray array) throws JSONException {

        ArrayList<Boolean> list = new ArrayList<Boolean>();

        for (int i = 0; i < array.length(); i++) {
            Boolean n = array.getBoolean(i);
            list.add(n);
        }
        return list;
    }
    /**
     * hand is not a constructor argument, so it is assigned after construction. Cards are appended
     * to the new HandInfo's card list in array order.
     */
    private static CardHand.HandInfo decode( JSONObject obj ) throws JSONException {
        int hand = obj.getInt("h");
        int pair = obj.getInt("p");
        int straight = obj.getInt("s");
        int top = obj.getInt("t");
        boolean bJoker = obj.getBoolean("j");    

        CardHand.HandInfo ret = new CardHand.HandInfo(pair, straight, top, bJoker);
        ret.hand = hand;

        JSONArray array = obj.getJSONArray("c");
        for ( int i = 0; i < array.length(); i++) {
            JSONObject ri = array.getJSONObject(i);
            int type = ri.getInt("t");
            int subtype = ri.getInt("s");
            ret.card.mCardList.add( new Card(type, subtype) );
        }

        return ret;

    }

    /**
     * Overloads are chosen by argument type: this String version is the public entry point, and
     * the JSONArray and JSONObject versions serve it.
     */
    public static GameMsg decode(String str) throws JSONException {
        JSONObject obj = new JSONObject(str);
        int from = obj.getInt("f");
        int type = obj.getInt("t");
        GameMsg msg = new GameMsg(from, type);


        msg.str = obj.getString("s");
        msg.seq = obj.getInt("n");
        
        // Catching Exception keeps the optional parts independent: a bad or missing "i" does not
        // stop "a", "as" or "b" from decoding.
        try {
            JSONObject info = obj.getJSONObject("i");
            msg.info = decode(info);
        } catch(Exception e) {
            msg.info = null;
        }
        try {
            JSONArray array = obj.getJSONArray("a");
            msg.arg = decode(array);
        } catch (Exception e) {
            msg.arg = null;
        }
        try {
            JSONArray array = obj.getJSONArray("as");
            msg.args = decodeS(array);
        } catch (Exception e) {
            msg.args = null;
        }
        try {
            JSONArray array = obj.getJSONArray("b");
            msg.argb = decodeB(array);
        } catch (Exception e) {
            msg.argb = null;
        }

        return msg;
    }
}
