/*
 * Chooses moves and calls for a computer player by putting team-aware rules on top of the play
 * routines inherited from AIEngine_first. requestAIPlay first asks requestPlay_tichu. That method
 * reads the tichu table, the front play and the opponents' card counts to set flags. It then tries
 * the cover, zero and pass strategies in that order, and may replace the result with the highest
 * single. Seats are counted mod 4 from mId: mId+2 is the partner, and mId+1 and mId+3 are the
 * opponents, the same seats the left, top and right decks track.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.global_util;

import java.util.ArrayList;

public class AIEngine_tichu extends AIEngine_first
{
    @Override
    public GameMsg requestAIPlay(int request)
    {
        // When the tichu rules produce no move, the inherited zero strategy decides.
        GameMsg ret= requestPlay_tichu(request);

        if( ret == null)
        {
            ret= super.requestPlay_zero(request);
        }

        return ret;
    }

    public GameMsg requestPlay_tichu(int request)
    {
        //determine teams
        boolean enemyTichu;
        boolean ourTichu;
        boolean myTichu;
        boolean ourTeam;
        int point;

        // The partner sits two seats on and the opponents one and three seats on; enemyTichu is
        // true when either opponent has called.
        ourTichu= mTichuTable.get((mId+2)%4);
        if(mTichuTable.get((mId+1)%4) || mTichuTable.get((mId+3)%4))
            enemyTichu= true;
        else
            enemyTichu= false;
        myTichu= mTichuTable.get(mId);

        boolean flag_preferred= false, flag_discouraged= false, flag_spare= false,  flag_deny= false;
        boolean hasDog= checkHolding(Card.DOG);

        GameMsg front= mFront.get();

        // With nothing on the table, point stays 0 and the play counts as not our team's, so the
        // opponent branch below sets the flags.
        if( front == null)
        {
            point= 0;
            ourTeam= false;
        }
        else
        {
            ourTeam= front.from==((mId+2)%4) ? true : false;
            point= getFrontPoint();
        }

        // partner is out while an opponent still holds cards
        if( mTop.mCardList.size()==0 && mRight.mCardList.size() != 0)
            ourTeam= false;

        // r becomes the larger of the two opponents' hand sizes, so r == 1 means neither opponent
        // holds more than one card.
        int ltr0= mLeft.mCardList.size();
        int r= mRight.mCardList.size();
        r= ltr0 > r ? ltr0 : r;

        //tichu logic

        if( ourTeam)
        {
            if(myTichu)
            {
                flag_preferred= true;
                flag_discouraged= true;
            }
            else
            if(mTop.mCardList.size() == 1)
                flag_discouraged= true;
            else
            if( point > 14)
            {
                flag_discouraged= true;
            }
            else
            if(ourTichu)
            {
                // With a partner tichu, covering is preferred only while holding the dog;
                // otherwise pass.
                if(hasDog)
                    flag_preferred= true;
                else
                    flag_discouraged= true;
            }
            else
            {
                flag_preferred= true;
            }
        }
        else
        {
            // Against an opponent's front or on a lead, every case prefers covering; all but the
            // last fall back to the zero strategy, and the last falls back to passing.
            if( enemyTichu)
            {
                flag_preferred= true;
                flag_deny= true;
            }
            else if( myTichu)
            {
                flag_preferred= true;
                flag_deny= true;
            }
            else if( ourTichu && hasDog)
            {
                flag_preferred= true;
                flag_deny= true;
            }
            else if( r == 1)
            {
                flag_preferred= true;
                flag_deny= true;
                flag_spare= true;
            }
            else if( r<= 5)
            {
                flag_preferred= true;
                flag_deny= true;
            }
            else
            {
                flag_preferred= true;
                flag_discouraged= true;
            }
        }

        GameMsg msg= null;

        global_util.printf(" flag = "+ flag_preferred+" "+ flag_deny+" "+ flag_discouraged);

        // Strategies run in a fixed order, and each runs only while no move has been found.
        if( msg== null && flag_preferred== true)
        {
            msg= requestPlay_cover(request);
        }

        if( msg== null && flag_deny== true)
            msg= requestPlay_zero(request);

        if( msg== null && flag_discouraged== true)
            msg= requestPass(request);

        // When an opponent may go out on one card, a missing move or a plain single without joker
        // is replaced by requestTop's highest single; if requestTop returns null, the result
        // becomes null too.
        if( flag_spare == true && (msg== null || (msg.type == GameMsg.ACT_DISCARD && msg.info.card.mCardList.size() == 1 && ! msg.info.joker)))
            msg= requestTop(request);

        return msg;
    }

    /**
     * Leads cheaply only when the table is empty and the requested card is not held. It plays, in
     * order, a card of type Card.BIRD if checkSingleHolding(1) holds, the dog, or the lowest
     * single under 8; every other case goes to requestPlay_first.
     */
    public GameMsg requestPlay_cover(int request)
    {
        if( mFront.get() == null && ! checkHolding(request))
        {
            //single
            if( checkSingleHolding(1))
            {
                CardHand.HandInfo info= new CardHand.HandInfo(1,1, 1, false);
                info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));

                GameMsg msg= new GameMsg(mId, GameMsg.ACT_DISCARD);
                msg.info= info;
                return msg;
            }

            if( checkHolding(Card.DOG))
            {
                CardHand.HandInfo info= new CardHand.HandInfo(1,1, Card.DOG, false);
                info.card.mCardList.add(new Card(Card.DOG, Card.SPECIAL));

                GameMsg msg= new GameMsg(mId, GameMsg.ACT_DISCARD);
                msg.info= info;
                return msg;
            }

            //low single cover
            Card card = getLowSingle(8);
            if(card != null)
            {
                CardHand.HandInfo info= new CardHand.HandInfo(1,1, card.type, false);
                info.card.mCardList.add(card);

                GameMsg msg= new GameMsg(mId, GameMsg.ACT_DISCARD);
                msg.info= info;
                return msg;
            }
        }

        return requestPlay_first(request);
    }

    /**
     * Returns the lowest single strictly below request, or null; with equal types the later card
     * wins because of >=. Example with request 8 and singles 3, 9, 5: 9 is skipped, 5 is taken,
     * then 3 replaces it.
     */
    public Card getLowSingle(int request)
    {
        Card ret= null;
        for(Card each: mSingleHand)
        {
            if(each.type >= request)
                continue;
            if( ret == null || ret.type >= each.type)
                ret= each;
        }
        return ret;
    }

    /**
     * Returns null when getSingleTop finds nothing or when the front's top is equal or higher, so
     * only a strictly higher single is played.
     */
    public GameMsg requestTop(int request)
    {
        GameMsg msg= null;
        CardHand.HandInfo info= CardHand.getSingleTop(mBottom, request);

        if( info!= null)
        {
            if( mFront.get() != null)
            {
                CardHand.HandInfo front= mFront.get().info;
                if(front.top >= info.top)
                    return msg;
            }
            msg= new GameMsg(mId, GameMsg.ACT_DISCARD);
            msg.info= info;
        }

        return msg;
    }

    /**
     * Requires a non-null front. A hand value of 5 scores 999, above any threshold used here. Tops
     * above 100 are divided by 100 and pairs count once; otherwise pairs count twice. Example:
     * pair 1, straight 1, top 9 gives 2+1+9 = 12.
     */
    public int getFrontPoint()
    {
        CardHand.HandInfo front= mFront.get().info;
        int point;

        if(front.hand == 5)
            point= 999;
        else if( front.top > 100)
            point= front.pair + front.straight + front.top / 100;
        else
            point= front.pair*2+ front.straight + front.top;

        return point;
    }

    @Override
    public GameMsg requestSmallTichu()
    {
        // Never calls while the partner has called; otherwise the hand is scored and a call needs
        // 2 or more.
        GameMsg msg;

        boolean teamTichu= mTichuTable.get((mId+2)%4);

        if(teamTichu)
            msg= new GameMsg(mId,GameMsg.ACT_PASS);
        else
        {
            int value= 0;
            for( Card each:mBottom.mCardList)
            {
                switch(each.type)
                {
                    case 14:
                        value+= 2;
                        break;
                    case 12:
                        value+= 1;
                        break;
                    case 13:
                        value+= 1;
                        break;
                    case Card.BONG:
                        value+= 2;
                        break;
                    case Card.YONG:
                        value+= 2;
                        break;
                }
            }

            // Each single costs one point and any pairs cost one more. A hand of singles 14, 20, 3
            // and 5 gives 2+2-4 = 0, so this passes.
            value-= mSingleHand.size();
            if( mPairHand.size() > 0)
                value-= 1;

            if(value >= 2)
            {
                msg= new GameMsg(mId,GameMsg.ACT_SMALL_TICHU);
            }
            else
                msg= new GameMsg(mId,GameMsg.ACT_PASS);
        }
        return msg;
    }

    @Override
    public GameMsg requestLargeTichu()
    {
        // Card.BONG weighs 3; types 14, YONG and DOG weigh 2; types 1 and 13 weigh 1; other cards
        // add nothing.
        int value= 0;
        for( Card each: mBottom.mCardList)
        {
            switch(each.type)
            {
                case 1:
                    value+= 1;
                    break;
                case 13:
                    value+= 1;
                    break;
                case 14:
                    value+= 2;
                    break;
                case Card.BONG:
                    value+= 3;
                    break;
                case Card.YONG:
                    value+= 2;
                    break;
                case Card.DOG:
                    value+= 2;
                    break;
            }
        }


        GameMsg msg;

        // The total must exceed 7. Cards 20, 14, 21 and 22 in the hand give 3+2+2+2 = 9, so this calls.
        if(value>7)
        { msg= new GameMsg(mId,GameMsg.ACT_LARGE_TICHU);}
        else
            msg= new GameMsg(mId,GameMsg.ACT_PASS);

        return msg;
    }

    @Override
    public GameMsg requestBird()
    {
        GameMsg msg;

        // A partner tichu wishes 0 and wins over an opponent tichu, which wishes 14.
        boolean teamTichu= mTichuTable.get((mId+2)%4);
        boolean enemyTichu= mTichuTable.get((mId+1)%4) || mTichuTable.get((mId+3)%4);

        if(teamTichu)
        {
            msg= new GameMsg(mId, GameMsg.ACT_BIRD);
            msg.arg= new ArrayList<>();
            msg.arg.add(0);
        }
        else if(enemyTichu)
        {
            msg= new GameMsg(mId, GameMsg.ACT_BIRD);
            msg.arg= new ArrayList<>();
            msg.arg.add(14);
        }
        else
        {
            // The default wish of 6 stays when straight hands exist or when every rank from 2 to 7
            // is held, so holding 2, 3 and 5 gives 4. iTable has 15 slots, so non-special types
            // must stay below 15.
            int callValue= 6;
            // call the lowest rank from 2 to 7 that is not held
            if(mStraightHand.isEmpty())
            {
                int[] iTable = new int[15];
                for (Card card : mBottom.mCardList) {
                    if (card.subtype != Card.SPECIAL)
                        iTable[card.type]++;
                }

                for (int i = 2; i < 8; i++) {
                    if (iTable[i] == 0) {
                        callValue = i;
                        break;
                    }
                }
            }

            msg= new GameMsg(mId, GameMsg.ACT_BIRD);
            msg.arg= new ArrayList<>();
            msg.arg.add(callValue);
        }

        return msg;
    }

    @Override
    public GameMsg requestYong()
    {
        // Targets the opponent who did not call: tichu0 moves the target to enemy1 and tichu1
        // moves it back, so if both or neither called, enemy0 is chosen.
        int enemy0= (mId+1)%4;
        int enemy1= (mId+3)%4;
        int target= enemy0;

        boolean tichu0= mTichuTable.get(enemy0);
        boolean tichu1= mTichuTable.get(enemy1);

        if( tichu0)
            target= enemy1;

        if( tichu1)
            target= enemy0;

        GameMsg msg= new GameMsg(mId, GameMsg.ACT_YONG);
        msg.arg= new ArrayList<>();
        msg.arg.add(target);
        return msg;
    }
}
