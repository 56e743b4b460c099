/*
 * Holds one shop item's id, price text and owned flag, plus static lookups from an id to its
 * description and thumbnail drawable. Descriptions follow the device's default language: Korean
 * for "ko" and English otherwise, each with fallback text for unknown ids.
 */
package com.dravibex.tichu.shop;

import com.dravibex.tichu.R;

import java.util.Locale;

public class ShopItem {
    /**
     * Fields default to empty strings, so text is only null if null is passed to the constructor.
     */
    public String id = "";
    public String price = "";
    public boolean isOwned = false;

    public ShopItem(String id, String price){
        this.id = id;
        this.price = price;
    }

    /**
     * As in the other lookups, id must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String getDetail(String id){
        String ret ="";

        String lang = Locale.getDefault().getLanguage();
        // Only the language code is compared, so a Korean locale in any region takes the Korean
        // branch.
        if(lang.compareTo("ko") == 0) {
            ret = getDetail_ko(id);
        }
        else{
            switch (id) {
                case "fullgame":
                    ret = "1. 1000 pt Full Game.\n2. Network Play (Beta)\n3. Available for Hidden Contents\n4. No ad.\n";
                    break;

                case "aipack1":
                    ret = "1. AI Player : EEY Ko \n" +
                            "2. AI Player : Kay Ko\n" +
                            "Bonus. AI auto play";
                    break;

                case "aipack2":
                    ret = "1. AI Player 레전드\n";
                    break;

                case "donate1":
                    ret = "Just Donate for Developer";
                    break;

                default:
                    ret = "No Items\n\n\n\n\n\n\nReady for Next Update!";
                    break;

            }
        }
        return ret;
    }

    public static String getDetail_ko(String id){
        // Starts with the fallback text, so unknown ids such as the placeholder keep it, since the
        // switch has no default case.
        String ret ="선택되지 않았습니다.\n\n\n\n\n\n\n업데이트를 기다리고 있나요?";

            switch (id) {
                case "fullgame":
                    ret = "1. 1000 점 게임\n2. 네트워크 플레이(베타)\n3. 숨겨진 요소가 해금 가능해짐\n4. 광고 제거\n";
                    break;

                case "aipack1":
                    ret = "1. AI : 이코\n" +
                            "2. AI : 깩코\n" +
                            "Bonus. AI 스마트 플레이 기능";
                    break;

                case "aipack2":
                    ret = "1. AI : 레전드\n";
                    break;

                case "donate1":
                    ret = "불쌍한 개발자에게 기부하기";
                    break;

            }
        return ret;
    }

    public static int getImage(String id){
        // Unknown ids fall back to the full-game image, and aipack1 and aipack2 share one
        // drawable.
        int ret = R.drawable.licence_fullgame;
        switch (id) {
            case "fullgame":
                ret = R.drawable.licence_fullgame;
                break;

            case "aipack1":
                ret = R.drawable.licence_ai1;
                break;

            case "aipack2":
                ret = R.drawable.licence_ai1;
                break;

            case "donate1":
                ret = R.drawable.mark_dog2;
                break;

        }
        return ret;
    }
}
