/*
 * Classifies and builds hands from a CardDeck. Each method tallies the deck into a per-rank count
 * table iTable[15] and a suit-by-rank presence table bTable[4][15]. BONG, YONG and DOG become
 * flags, with BONG acting as the joker, and BIRD is counted at rank 1 with no suit. justHand turns
 * a played deck into a HandInfo (cards per rank, run length, top rank, joker use, bomb flag).
 * minHand searches a deck for the cheapest hand that beats a given HandInfo, optionally one that
 * must include a requested rank, and setDeck then fills in the chosen cards; _maxHand, getSingle
 * and getSingleTop each pick one single card. All methods are static and share no state; each call
 * rebuilds its own tables from the deck.
 */
package com.dravibex.tichu.board.data;

import com.dravibex.tichu.global.global_util;

public class CardHand {

    /**
     * Classifies a played deck, or returns null if it fits no shape. Full house is tried only for
     * exactly five cards and wins if found; otherwise the straight parser, which also accepts
     * plain pairs, triples, quads and consecutive pairs, is tried before the single parser. Only
     * the straight path can mark a bomb.
     */
    public static HandInfo justHand(CardDeck deck) {

        //make deck table
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        boolean dog = false;
        // Fresh Java arrays already hold 0 and false; this loop sets the same values, zeroing the
        // counts only during the i == 0 pass.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++) {
                if(i == 0){
                    iTable[j] = 0;
                    }
                bTable[i][j] = false;
            }
        }

        // Special cards never reach bTable. Only BIRD adds to a rank count (rank 1), so
        // bTable[*][1] stays false even when iTable[1] is 1.
        for (Card card : deck.mCardList) {
            if (card.subtype == Card.SPECIAL) {
                if (card.type == Card.BONG) {
                    joker = true;
                    continue;
                } else if (card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if (card.type == Card.DOG) {
                    dog = true;
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            // A non-special card must have subtype 0..3 and type 0..14, or this indexing throws.
            bTable[card.subtype][card.type] = true;
            iTable[card.type]++;
        }

        HandInfo ret;
        if (deck.mCardList.size() == 5) {
            //풀하우스
            ret = justFullhouse(iTable, joker);
            if (ret != null) {
                ret.card = deck;
                return ret;
            }
        }
        //스트레이트
        ret = justStraight(iTable, joker);
        if (ret != null) {
            ret.card = deck;
            // Runs only when justStraight matched, so a shape that only justSingle accepts, such
            // as a joker added to a lone rank, is never flagged as a bomb.
            setBombInfo(ret);
        }
        else {
            //싱글
            ret = justSingle(iTable, yong, joker, dog);
            if (ret != null) {
                ret.card = deck;
            } else {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Accepts exactly two distinct ranks, each held one to three times. pair = 5 and straight = 2
     * mark a full house, and top packs both ranks as triple*100 + pair. The card total is not
     * checked here; justHand only calls this with five cards, and the joker flag is copied through
     * as given.
     */
    public static HandInfo justFullhouse(int[] iTable, boolean joker) {
        int first = -1;
        int second = -1;
        int firstnum = 0;
        int secondnum = 0;

        int cnt = 0;
        for (int i = 0; i < 15; i++) {
            if (iTable[i] == 0) {
                continue;
            } else if(iTable[i] < 4) {
                cnt++;
                if (first == -1) {
                    first = i;
                    firstnum = iTable[i];
                }
                else{
                    second = i;
                    secondnum = iTable[i];
                }
            }
            else
            {
                // Four of a rank (4+1) can never be a full house, and 99 can never equal 2.
                cnt = 99;
            }

        }


        HandInfo info;
        // Example 3,3,3,9,9: first = 3 (count 3), second = 9 (count 2), firstnum > secondnum, so
        // big = 3, small = 9, top = 309.
        if(cnt == 2) {
            int big = second;
            int small = second;
            // On equal counts, as in 3,3,7,7 plus joker, big stays the higher rank 7 and small
            // becomes 3, so the joker is read as completing the higher rank: top = 703.
            if(firstnum > secondnum)
            {
                big = first;
            }
            else
            {
                small = first;
            }
            info = new HandInfo(5, 2, big * 100 + small, joker);
        }
        else
        {
            info = null;
        }

        return info;

    }

    /**
     * Handles a deck with at most one ranked value. N cards of that rank give pair = N, plus one
     * with the joker. With no ranked card, a lone YONG, DOG or BONG gives a one-card hand, checked
     * in that order.
     */
    public static HandInfo justSingle(int[] iTable, boolean yong, boolean joker, boolean dog) {
        HandInfo info = null;
        int top = 0;
        boolean found = false;
        for (int i = 0; i < 15; i++) {
            if (iTable[i] == 0) {
                continue;
            } else {
                // A second distinct rank means this is not a same-rank set.
                if (found == true) {
                    return null;
                }
                found = true;
                top = i;
            }
        }
        if(found) {
            // YONG or DOG mixed with ranked cards is rejected, leaving info null.
            if(yong == false && dog == false) {
                int pair = iTable[top];
                if (joker == true) {
                    pair++;
                    // The joker cannot join rank 1 (the BIRD slot) and cannot raise a set past
                    // three. Example: 7,7 plus joker gives HandInfo(3, 1, 7, true).
                    if (top == 1 || pair > 3) {
                        //joker doesn't have subtype
                        return null;
                    }
                }

                info = new HandInfo(pair, 1, top, joker);
            }
        }
        else if(yong == true) {
            // Top is Card.YONG itself, so setDeck and minSingle can recognise this hand by its top
            // value.
            info = new HandInfo(1, 1, Card.YONG, false);
        }
        else if(dog == true)
        {
            info = new HandInfo(1, 1, Card.DOG, false);
        }
        else if(joker == true){
            // The joker as a lone card keeps joker = true and uses Card.BONG as its top.
            info = new HandInfo(1, 1, Card.BONG, true);
        }

        return info;
    }

    /**
     * Parses a run of consecutive ranks that all hold the same count, pair, with the joker allowed
     * to patch one spot. It covers a plain N-of-a-kind (straight 1), consecutive pairs (pair 2,
     * straight ≥ 2) and single runs (pair 1, straight ≥ 5). top ends as the last rank in the run.
     */
    public static HandInfo justStraight(int[] iTable, boolean joker) {
        HandInfo ret = null;
        int pair = 0;
        int straight = 0;
        int top = 0;
        boolean jokercheck = joker;
        boolean checkend = false;
        for (int i = 0; i < 15; i++) {
            // Once the run has ended at an empty rank, any later card means the ranks are not
            // contiguous.
            if(checkend && iTable[i] != 0)
            {
                return null;
            }
            // The first occupied rank fixes the group size for the whole run.
            if(pair == 0) {
                if(iTable[i] != 0) {
                    top = i;
                    pair = iTable[i];
                    straight++;
                }
            }
            else if(iTable[i] != pair) {
                // The joker is still free, so it may absorb exactly one mismatch.
                if (jokercheck == true) {
                    //opponent's pair is higher than me
                    if(pair == iTable[i]+1) {
                        // The rank is one card short and the joker fills it. For singles this also
                        // covers an empty rank: 3,4,6,7,8 plus joker has rank 5 filled, giving
                        // straight 6 and top 8.
                        top = i;
                        jokercheck = false;
                        straight++;
                    }
                    //My card is broken and based on joker
                    else if(pair == iTable[i]-1 && straight == 1) {
                        // Only the very first rank may be the short one. Example 5,6,6 plus joker:
                        // rank 5 set pair to 1, rank 6 has two, so the joker completes rank 5,
                        // pair becomes 2 and straight 2, giving top 6.
                        top = i;
                        jokercheck = false;
                        pair++;
                        straight++;
                    }
                    else{
                        return null;
                    }

                } else {
                    //other case except joker opponent's card
                    if(iTable[i] == 0)
                    {
                        // Without the joker, the first empty rank closes the run and any other
                        // count mismatch fails.
                        checkend = true;
                    }
                    else
                    {
                        return null;
                    }
                }
            }
            else {

                // Same count as the group, so the run extends by one rank.
                top = i;
                straight++;
            }
        }
        // A single run that ends at rank 14 never reaches an empty rank for the joker to fill, so
        // the unused joker is counted as one more rank above the ace.
        if(pair == 1) {
            if(top == 14 && jokercheck == true) {
                //for ace
                straight++;
            }

            // Single-card runs shorter than five are rejected here, leaving justHand to fall back
            // to justSingle.
            if(straight >= 5) {
                ret = new HandInfo(1, straight, top, joker);
            }
        }
        else if(pair > 1) {
            // A lone rank with an unused joker can get here only when the rank is 14, because any
            // lower rank returns null at the next empty rank. The cap of four also admits a plain
            // four of a kind.
            if(straight == 1) {
                if(jokercheck){
                    pair++;
                }

                if(pair <= 4) {
                    //joker에서 pair가 되는 경우 + king의 경우 포함해서 4까지 된다.
                    ret = new HandInfo(pair, straight, top, joker);
                }
            }
            else if(pair == 2 && jokercheck == false){
                // Consecutive pairs are accepted only when the joker, if held, was spent inside
                // the run; consecutive triples or larger return null.
                ret = new HandInfo(pair, straight, top, joker);
            }
        }

        return ret;
    }

    /**
     * Marks BOMB in two cases: a joker-free single run of five or more whose cards all share one
     * subtype, or a joker-free four of a kind. A BIRD in the run carries subtype SPECIAL and so
     * breaks the same-suit check.
     */
    public static void setBombInfo(HandInfo info) {

        if(info.joker == false && info.pair == 1 && info.straight >= 5) {
            int sub = -1;
            boolean check = true;
            for (Card c : info.card.mCardList) {
                if (sub == -1) {
                    sub = c.subtype;
                } else if (sub != c.subtype) {
                    check = false;
                }
            }

            if (check == true) {
                info.hand = HandInfo.BOMB;
            }
        }
        if(info.joker == false && info.pair == 4 && info.straight == 1) {
            info.hand = HandInfo.BOMB;
        }
    }

    /**
     * Picks one single card: DOG if held, else the lowest occupied rank from 1 upward, else YONG,
     * else BONG; returns null for an empty deck. Cards are new Card objects built from rank and
     * suit, and the deck is not changed.
     */
    public static HandInfo _maxHand(CardDeck deck) {
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        boolean dog = false;
        HandInfo ret;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++) {
                if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if(card.type == Card.DOG) {
                    dog = true;
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;
        }
        if(dog == true) {
            ret = new HandInfo(1, 1, Card.DOG, false);
            ret.card.addCard(new Card(Card.DOG, Card.SPECIAL));
            return ret;
        }
        // Rank 0 is never scanned, so any card counted there cannot be chosen.
        for (int i = 1; i < 15; i++) {
            if(iTable[i] > 0)
            {
                ret = new HandInfo(1, 1, i, false);
                // Rank 1 has no bTable entry, so the BIRD card is rebuilt directly.
                if(i == 1) {
                    ret.card.addCard(new Card(Card.BIRD, Card.SPECIAL));
                    return ret;
                }
                for(int j = 0; j < 4; j++) {
                    if(bTable[j][i]) {
                        ret.card.addCard(new Card(i, j));
                        return ret;
                    }
                }

            }
        }
        if (yong == true) {
            ret = new HandInfo(1, 1, Card.YONG, false);
            ret.card.addCard(new Card(Card.YONG, Card.SPECIAL));
            return ret;
        }
        if (joker == true) {
            // The joker here is returned as a plain single with joker = false.
            ret = new HandInfo(1, 1, Card.BONG, false);
            ret.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            return ret;
        }


        return null;
    }

    /**
     * Like _maxHand, but it first tries to return a card of rank request, taking the lowest suit
     * index that holds it. request indexes the tables directly, so it must be 0..14.
     */
    public static HandInfo _maxHand(CardDeck deck, int request) {
        //without bomb
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        boolean dog = false;
        // requested starts true and is only ever set to true, so the request lookup below always
        // runs.
        boolean requested = true;
        HandInfo ret;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++) {
                if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if(card.type == Card.DOG) {
                    dog = true;
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;

            if(request == card.type) {
                requested = true;

            }
        }
        if(requested) {
            for(int j = 0; j < 4; j++) {
                if(bTable[j][request]) {
                    ret = new HandInfo(1, 1, request, false);
                    ret.card.addCard(new Card(request, j));
                    return ret;
                }
            }
        }
        // If no card of the request rank is held, the choice order is the same as in _maxHand.
        if(dog == true) {
            ret = new HandInfo(1, 1, Card.DOG, false);
            ret.card.addCard(new Card(Card.DOG, Card.SPECIAL));
            return ret;
        }
        for (int i = 1; i < 15; i++) {
            if(iTable[i] > 0)
            {
                ret = new HandInfo(1, 1, i, false);
                if(i == 1) {
                    ret.card.addCard(new Card(Card.BIRD, Card.SPECIAL));
                    return ret;
                }
                for(int j = 0; j < 4; j++) {
                    if(bTable[j][i]) {
                        ret.card.addCard(new Card(i, j));
                        return ret;
                    }
                }

            }
        }
        if (yong == true) {
            ret = new HandInfo(1, 1, Card.YONG, false);
            ret.card.addCard(new Card(Card.YONG, Card.SPECIAL));
            return ret;
        }
        if (joker == true) {
            ret = new HandInfo(1, 1, Card.BONG, false);
            ret.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            return ret;
        }


        return null;
    }

    /**
     * Finds a hand from deck that beats info and returns it with its cards filled in by setDeck,
     * or null. Against a non-bomb it tries a higher single, then a full house, then a same-shaped
     * run; each min* helper returns null unless info has its shape. A bomb is tried last, and it
     * is the only option when info is itself a bomb.
     */
    public static HandInfo minHand(HandInfo info, CardDeck deck) {
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        HandInfo ret;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++) {
                if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if(card.type == Card.DOG) {
                    // DOG is ignored for beating a hand, while YONG stays available for minSingle.
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;
        }

            //compare by joker
            //이 if 문에 속한 케이스에서는 depth가 들어가면ㅇ 안됨
            if(info.hand != HandInfo.BOMB) {

                ret = minSingle(info, iTable, yong, joker);
                if (ret != null) {
                    setDeck(ret, deck, bTable);
                    return ret;
                }

                ret = minFullhouse(info, iTable, joker);
                if (ret != null) {
                    setDeck(ret, deck, bTable);
                    return ret;
                }

                ret = minStraight(info, iTable, joker);
                if (ret != null) {
                    setDeck(ret, deck, bTable);
                    return ret;
                }
            }

            //compare by bomb
            ret = minBomb(info, iTable, bTable);
            if(ret != null) {
                // The result is flagged BOMB before setDeck, because setDeck picks same-suit cards
                // only for BOMB hands with pair 1.
                ret.hand = HandInfo.BOMB;setDeck(ret, deck, bTable);
            }
            else
            {
                ret = null;
            }


        return ret;
    }

    /**
     * Same search as minHand, but every candidate must use the requested rank. YONG and DOG are
     * skipped entirely, and the joker is used only by the full house, run and bomb helpers.
     */
    public static HandInfo minHand(HandInfo info, CardDeck deck, int request) {
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        HandInfo ret;
        for (int i = 0; i < 4; i++) {
            for(int j = 0; j < 15; j++) { if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG || card.type == Card.DOG) {
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;
        }

        //compare by joker
        //이 if 문에 속한 케이스에서는 depth가 들어가면ㅇ 안됨
        if(info.hand != HandInfo.BOMB) {

            ret = minSingle(info, iTable, joker, request);
            if (ret != null) {
                setDeck(ret, deck, bTable);
                return ret;
            }

            ret = minFullhouse(info, iTable, joker, request);
            if (ret != null) {
                setDeck(ret, deck, bTable);
                return ret;
            }

            ret = minStraight(info, iTable, joker, request);
            if (ret != null) {
                setDeck(ret, deck, bTable);
                return ret;
            }
        }

        //compare by bomb
        ret = minBomb(info, iTable, bTable, request);
        if(ret != null) {
            ret.hand = HandInfo.BOMB;
            setDeck(ret, deck, bTable);
        }
        else
        {
            ret = null;
        }


        return ret;
    }

    /**
     * Beats a single with the lowest occupied rank above info.top, then YONG. Last, the joker is
     * played at the same top with joker = true, which isStrongerThan treats as winning a tie. The
     * joker option is refused when info.top is Card.YONG.
     */
    public static HandInfo minSingle(HandInfo info, int[] iTable, boolean yong, boolean joker) {
        if(info.pair == 1 && info.straight == 1){
            // When info.top is 14 or above, this loop does nothing and only YONG or the joker can
            // answer.
            for(int i = info.top+1; i < 15; i++) {
                if(iTable[i] > 0) {
                    return new HandInfo(1, 1, i, false);
                }
            }

            if(yong) {
                return new HandInfo(1, 1, Card.YONG, false);
            }
            if(joker == true && info.top != Card.YONG) {
                return new HandInfo(1, 1, info.top, true);
            }
        }
        return null;
    }

    /**
     * Returns a single of the requested rank only if it is held and above info.top. For a single,
     * top - straight + 2 equals top + 1.
     */
    public static HandInfo minSingle(HandInfo info, int[] iTable, boolean joker, int request) {
        if(info.straight == 1 && info.pair == 1){
            for(int i = info.top-info.straight+2; i < 15; i++) {
                int value = iTable[i];
                if(value > 0 && i == request) {
                    return new HandInfo(1, 1, i, false);
                }
            }
        }
        return null;
    }
    /**
     * For a full house info, looks for one that includes rank request and has a higher triple.
     * compfirst is the triple rank decoded from info.top (for example 809 gives 8). Plain
     * triple-and-pair combinations are tried first over all other ranks, then the joker
     * combinations.
     */
    public static HandInfo minFullhouse(HandInfo info, int[] iTable, boolean joker, int request) {
        HandInfo info1 = null;

        if(info.pair == 5) {
            int compfirst = info.top / 100;

            //first        second
            //JJ777 ~ 999               TT22
            //firstnum = 2, secondnum = 2
            //check request index
            for (int i = 0; i < 15; i++) {
                // The partner rank must differ from request, since one rank cannot be both the
                // triple and the pair.
                if (i == request) {
                    continue;
                } else if(iTable[i] >= 2 && iTable[request] >= 2) {
                    //request == top is the condition
                    if (i > compfirst && iTable[i] >= 3){
                        // The partner rank takes the triple part when it is higher than compfirst
                        // and holds at least three; request is then the pair.
                        return new HandInfo(5, 2, i * 100 + request, false);
                    }
                    else if(request > compfirst && iTable[request] >= 3) {
                        return new HandInfo(5, 2, request * 100 + i, false);
                    }
                }
            }



            //firstnum = 1, secondnum = 1
            //JKQ ~ TT77 면 이 case로 들어 오면 안된다.
            //하지만 AKQ AAKK 은 첫글자만다르기 때문에 이 case로 처리해줄 수 있음
            if(joker) {
                //check request index
                for (int i = 0; i < 15; i++) {
                    // Joker cases, each checked rank by rank in ascending order of i: a single of
                    // i with a triple of request, two pairs, or a triple of i with a single of
                    // request. The joker completes the short part.
                    if (i == request) {
                        continue;
                    } else if (iTable[i] == 1 && iTable[request] >= 3) {
                        if (request > compfirst) {
                            return new HandInfo(5, 2, request * 100 + i, true);
                        }
                    } else if (iTable[i] == 2 && iTable[request] == 2) {
                        // With two pairs, the joker joins the higher rank to make the triple,
                        // which is then compared with compfirst.
                        int first, second;
                        first = i > request ? i : request;
                        second = i > request ? request : i;
                        if (first > compfirst) {
                            return new HandInfo(5, 2, first * 100 + second, true);
                        }
                    } else if (iTable[i] >= 3 && iTable[request] == 1) {
                        if (i > compfirst) {
                            return new HandInfo(5, 2, i * 100 + request, true);
                        }
                    }
                }
            }
        }
        return info1;
    }

    /**
     * For a full house info, finds a full house whose triple rank is above compfirst. The triple
     * is the lowest rank above compfirst holding three or more, else a higher pair completed by
     * the joker. The pair is the lowest other rank holding two or more, else a lone card completed
     * by the joker. Rank 0 doubles as "not found", so it can never be either part.
     */
    public static HandInfo minFullhouse(HandInfo info, int[] iTable, boolean joker) {
        HandInfo info1 = null;

        if(info.pair == 5){
            int compfirst = info.top/100;

            //first        second
            //JJ777 ~ 999               TT22
            //firstnum = 2, secondnum = 2
            int first = 0;
            int second = 0;

            boolean jokercheck = joker;
            //check first index
            for(int i = compfirst+1; i < 15; i++){
                if(iTable[i] >=3)
                {
                    first = i;
                    break;
                }
            }
            // Ranks are scanned from 0, so the pair may be lower than compfirst; only the triple
            // has to be higher.
            for(int i = 0; i < 15; i++){
                if(i == first) {
                    continue;
                }
                else if(iTable[i] >= 2) {
                    // No real triple above compfirst was found, so the first pair above compfirst
                    // becomes a joker-made triple.
                    if (first == 0 && i > compfirst && jokercheck) {
                        first = i;
                        jokercheck = false;
                        continue;
                    }
                    if (second == 0) {
                        second = i;
                    }
                }
            }
            // When the joker built the triple, both chosen ranks hold at least two, so the triple
            // role is moved to the higher one. Example: compfirst 5, pairs at 6 and 9, where 6
            // took the joker: after the swap first = 9, second = 6, giving 906.
            if(joker && !jokercheck && first != 0 && second != 0) {
                int tmp;
                if(second > first){
                    tmp = second;
                    second = first;
                    first = tmp;
                }
            }

            // Only when no pair was found and the joker is still free, the lowest other occupied
            // rank becomes the pair with the joker.
            for(int i = 0; i < 15; i++){
                if(i == first || i == second) {
                    continue;
                }
                else if(iTable[i] >= 1) {
                    if (second == 0 && jokercheck) {
                        jokercheck = false;
                        second = i;
                        break;
                    }
                }
            }

            // jokerused is true only if one of the two joker branches above consumed it.
            if(first != 0 && second != 0) {
                boolean jokerused = false;
                if(joker && jokercheck == false){
                    jokerused = true;
                }
                info1 = new HandInfo(5, 2, first*100+second, jokerused);
            }
        }
        return info1;
    }

    /**
     * Finds a run of the same length and group size as info that starts one rank higher or more
     * and includes rank request. Candidate windows of info.straight ranks slide upward from the
     * first rank after info's lowest. The window must end at rank 14 or below; a full house info,
     * whose top is in the hundreds, gets no window.
     */
    public static HandInfo minStraight(HandInfo info, int[] iTable, boolean joker, int request) {
        // Example: info is the run 5..9 (top 9, straight 5), so start = 9 - 5 + 2 = 6 and the
        // windows are 6..10 through 10..14.
        int start = info.top - info.straight + 2;
        boolean included = false;
        boolean jokercheck = joker;
        int cnt = 0;
        int top = 0;
        while(start<16-info.straight) {
            included = false;
            jokercheck = joker;
            cnt = 0;
            top = 0;
            // Each window rank needs at least pair cards, or exactly one fewer while the joker is
            // free; the first other rank abandons the window.
            for(int i = start; i<info.straight+start; i++) {
                int value = iTable[i];
                top = i;
                // The requested rank must actually be held; a joker-filled gap at request does not
                // count as including it.
                if(i == request && value > 0) {
                    included = true;
                }
                if(value >= info.pair) {
                    cnt++;
                } else if(value == info.pair-1 && jokercheck){
                    jokercheck = false;
                    cnt++;
                } else{
                    break;
                }
            }
            // The lowest qualifying window is kept, and top is then its last rank.
            if(cnt == info.straight && included)
            {
                break;
            }
            start++;
        }
        HandInfo info1;
        if(cnt == info.straight && included) {
            // jokerused is true only when the joker was held and spent on a short rank.
            boolean jokerused = joker;
            if(joker && jokercheck) {
                jokerused = false;
            }
            info1 = new HandInfo(info.pair, info.straight, top, jokerused);
        }
        else{
            info1 = null;
        }
        return info1;
    }

    /**
     * Same window search as the request version, without the requirement to include a rank. With a
     * single as info and the joker held, a one-rank window over an empty rank qualifies, because 0
     * == pair - 1.
     */
    public static HandInfo minStraight(HandInfo info, int[] iTable, boolean joker) {


        //딱 count 만큼 어떻게 생기는가를 확인하면 된다.
        //예를들면 6개에서 5짜리가면 가장 앞에서 측정해본다
        //그렇지만 l = 5까지만 가면되는데 조커가 있다면 마지막에서 하나 잘라야 한다.

        int start = info.top - info.straight + 2;
        boolean jokercheck = joker;
        int cnt = 0;
        int top = 0;
        while(start<16-info.straight) {
            jokercheck = joker;
            cnt = 0;
            top = 0;
            for(int i = start; i<info.straight+start; i++) {
                int value = iTable[i];
                top = i;
                if(value >= info.pair) {
                    cnt++;
                } else if(value == info.pair-1 && jokercheck){
                    jokercheck = false;
                    cnt++;
                } else{
                    break;
                }
            }
            if(cnt == info.straight)
            {
                break;
            }
            start++;
        }
        HandInfo info1;
        if(cnt == info.straight) {
            boolean jokerused = joker;
            if(joker && jokercheck) {
                jokerused = false;
            }
            info1 = new HandInfo(info.pair, info.straight, top, jokerused);
        }
        else{
            info1 = null;
        }
        return info1;
    }

    /**
     * Looks for a bomb that uses the requested rank: first a four of a kind of that rank, then,
     * for each suit holding it, the same-suit run containing it. A four of a kind cannot beat a
     * same-suit run bomb, since one is returned only when info is not a bomb or is a lower four of
     * a kind.
     */
    public static HandInfo minBomb(HandInfo info, int[] iTable, boolean[][] bTable, int request) {
        if(iTable[request] == 4) {
            if(info.hand != HandInfo.BOMB) {
                return new HandInfo(4, 1, request, false);
            }
            else if(info.pair == 4){
                if(request > info.top) {
                    return new HandInfo(4, 1, request, false);
                }
            }
        }

        if(iTable[request] > 0) {
            for(int j = 0; j<4; j++) {
                if(bTable[j][request] == true) {
                    int count = 0;
                    int top = 0;
                    boolean include = false;
                    //find the run of this suit that contains the requested card
                    for (int i = 0; i < 15; i++) {
                        // count resets at each gap until request is passed and stops at the first
                        // gap after it, so it ends as the length of the run that holds request,
                        // with top at that run's end.
                        if (bTable[j][i]) {
                            top = i;
                            if(i == request) {
                                include = true;
                            }
                            count++;
                        } else if (include == false) {
                            count = 0;
                        } else {
                            break;
                        }
                    }
                    if (count >= 5) {
                        // A same-suit run of five or more beats every non-bomb and any four of a
                        // kind; against another run it needs more cards, or equal length and a
                        // higher top.
                        if (info.hand != HandInfo.BOMB || info.pair == 4) {
                            return new HandInfo(1, count, top, false);
                        }
                        if (count > info.straight) {
                            return new HandInfo(1, count, top, false);
                        }
                        if (count == info.straight && top > info.top) {
                            return new HandInfo(1, count, top, false);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Looks for a bomb that beats info, checking every four of a kind in ascending rank, then
     * same-suit runs suit by suit. The first run that qualifies is returned, which need not be the
     * lowest one across suits.
     */
    public static HandInfo minBomb(HandInfo info, int[] iTable, boolean[][] bTable){
        // A four of a kind can beat a non-bomb or a lower four of a kind, but never a same-suit
        // run bomb.
        for(int i = 0; i<15; i++){
            if(iTable[i] == 4) {
                if(info.hand != HandInfo.BOMB) {

                    return new HandInfo(4, 1, i, false);
                }
                else if(info.pair == 4){
                    if(i > info.top) {
                        return new HandInfo(4, 1, i, false);
                    }
                }

            }
        }

        for(int j = 0; j<4; j++) {
            int count = 0;
            int top = 0;
            // The loop runs to i = 15 so that a run ending at rank 14 is still judged; the i < 15
            // guard keeps bTable in range.
            for (int i = 0; i <= 15; i++) {
                if (i < 15 && bTable[j][i]) {
                    top = i;
                    count++;
                } else {
                    // A run is judged when a missing card or the end of the ranks ends it, and
                    // its full length is reported, not just five.
                    if (count >= 5) {
                        boolean isOk;
                        // Same order as isStrongerThan: longer run, then higher top, then higher
                        // suit index compared with the subtype of info's first card, which must
                        // therefore hold at least one card.
                        if (info.hand == HandInfo.BOMB) {
                            if (count > info.straight) {
                                isOk = true;
                            } else if (count == info.straight) {
                                if (top > info.top) {
                                    isOk = true;
                                } else if(top == info.top){
                                    if(j > info.card.mCardList.get(0).subtype){
                                        isOk = true;
                                    }
                                    else
                                    {
                                        isOk = false;
                                    }
                                }
                                else
                                {
                                    isOk = false;
                                }
                            } else {
                                isOk = false;
                            }
                        } else {
                            isOk = true;
                        }

                        if (isOk) {
                            return new HandInfo(1, count, top, false);
                        }
                    }
                    count = 0;
                }
            }
        }
        return null;
    }

    /**
     * Fills ret.card with cards taken from the bTable of deck, using the lowest suit indices
     * first. The shape of ret decides which cards are added: same-suit run, full house, YONG or
     * DOG, lone joker, or one to four cards per rank across a run. New Card objects are added; the
     * deck itself is not changed.
     */
    public static void setDeck(HandInfo ret, CardDeck deck, boolean[][] bTable) {
        // For a same-suit run bomb, the first suit holding every rank from top - straight + 1 to
        // top supplies all the cards.
        if(ret.hand == HandInfo.BOMB && ret.pair == 1) {

            //find suit
            for(int j = 0; j<4; j++) {
                boolean check = true;
                for(int i=ret.top+1-ret.straight; i<ret.top+1; i++) {
                    if(bTable[j][i] == false) {
                        check = false;
                    }
                }

                if(check) {
                    //find start index
                    for(int i=ret.top+1-ret.straight; i<ret.top+1; i++) {
                        ret.card.addCard(new Card(i, j));
                    }
                    return;
                }
            }
            // If no suit matches, the method prints this marker and continues into the general
            // filling below instead of returning.
            global_util.printf("emergency");
        }
        // Full house: top = 904 decodes to first 9 and second 4, taking up to three 9s and up to
        // two 4s. When a part is one card short, the joker card added below makes up the fifth
        // card.
        if(ret.pair == 5) {
            int first = ret.top/100;
            int second = ret.top%100;
            int paired = 0;
            for(int j = 0; j<4; j++) {
                if(bTable[j][first] == true) {
                    paired++;
                    ret.card.addCard(new Card(first, j));
                }
                if(paired==3)
                {
                    break;
                }
            }

            paired = 0;
            for(int j = 0; j<4; j++) {
                if(bTable[j][second] == true) {
                    paired++;
                    ret.card.addCard(new Card(second, j));
                }
                if(paired==2)
                {
                    break;
                }
            }

            if(ret.joker) {
                ret.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            }

            return;
        }
        else if(ret.top == Card.YONG) {
            // Hands whose top is Card.YONG or Card.DOG are filled with that special card alone.
            ret.card.addCard(new Card(Card.YONG, Card.SPECIAL));
            return;
        }
        else if(ret.top == Card.DOG) {
            ret.card.addCard(new Card(Card.DOG, Card.SPECIAL));
            return;
        }
        else if(ret.pair == 1 && ret.straight == 1 && ret.joker){
            // A lone joker single holds only the joker, whatever top it was given.
            ret.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            return;
        }

        // General case: for each rank in the run, add up to pair cards in suit order. A rank that
        // the joker completes gets one card fewer, and the joker is added at the end.
        for(int i=ret.top+1-ret.straight; i<ret.top+1; i++) {
            int paired = 0;
            for(int j = 0; j<4; j++) {
                if(bTable[j][i]) {
                    paired++;
                    ret.card.addCard(new Card(i, j));
                }
                if(paired==ret.pair)
                {
                    break;
                }

            }

            //the 1 card has no suit
            if(i == 1) {
                // Rank 1 never has a bTable entry, so its BIRD card is added here explicitly.
                ret.card.addCard(new Card(Card.BIRD, Card.SPECIAL));
            }

        }
        if(ret.joker) {
            ret.card.addCard(new Card(Card.BONG, Card.SPECIAL));
        }
    }

    /**
     * Returns a single of rank request when the deck has one, reusing the deck's own Card object.
     * Otherwise the choice order is DOG, the lowest rank, the joker (with top 1), then YONG.
     */
    public static HandInfo getSingle(CardDeck deck, int request) {
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        boolean dog = false;
        HandInfo info;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++)
            {
                if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if(card.type == Card.DOG) {
                    dog = true;
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;
            // Returns as soon as a matching card is met, so the tables are only partly filled at
            // that point, but they are not read afterwards.
            if(card.type == request) {
                info = new HandInfo(1, 1, card.type, false);
                info.card.addCard(card);
                return info;
            }
        }

        if(dog == true) {
            info = new HandInfo(1, 1, Card.DOG, false);
            info.card.addCard(new Card(Card.DOG, Card.SPECIAL));
            return info;
        }
        for (int i = 1; i < 15; i++) {
            if(iTable[i] > 0)
            {
                info = new HandInfo(1, 1, i, false);
                if(i == 1) {
                    info.card.addCard(new Card(Card.BIRD, Card.SPECIAL));
                    return info;
                }
                for(int j = 0; j < 4; j++) {
                    if(bTable[j][i]) {
                        info.card.addCard(new Card(i, j));
                        return info;
                    }
                }

            }
        }

        if (joker == true) {
            // The joker fallback reports top 1, the rank slot of BIRD, rather than Card.BONG.
            info = new HandInfo(1, 1, 1, false);
            info.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            return info;
        }

        if (yong == true) {
            info = new HandInfo(1, 1, Card.YONG, false);
            info.card.addCard(new Card(Card.YONG, Card.SPECIAL));
            return info;
        }


        return null;
    }

    /**
     * Same as getSingle for the requested rank. Otherwise the order is YONG first, then the
     * highest occupied rank scanning down from 14 to 1, then DOG, then the joker with top 1.
     */
    public static HandInfo getSingleTop(CardDeck deck, int request) {
        boolean[][] bTable = new boolean[4][15];
        int[] iTable = new int[15];
        boolean joker = false;
        boolean yong = false;
        boolean dog = false;
        HandInfo info;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++)
            {
                if(i == 0){
                    iTable[j] = 0;
                }
                bTable[i][j] = false;
            }
        }

        for(Card card : deck.mCardList) {
            if(card.subtype == Card.SPECIAL) {
                if(card.type == Card.BONG) {
                    joker = true;
                    continue;
                }
                else if(card.type == Card.YONG) {
                    yong = true;
                    continue;
                }
                else if(card.type == Card.DOG) {
                    dog = true;
                    continue;
                }
                if(card.type == Card.BIRD)
                {
                    iTable[1]++;
                }
                continue;
            }
            bTable[card.subtype][card.type] =  true;
            iTable[card.type]++;
            if(card.type == request) {
                info = new HandInfo(1, 1, card.type, false);
                info.card.addCard(card);
                return info;
            }
        }

        if (yong == true) {
            info = new HandInfo(1, 1, Card.YONG, false);
            info.card.addCard(new Card(Card.YONG, Card.SPECIAL));
            return info;
        }

        for (int i = 14; i > 0; i--) {
            if(iTable[i] > 0)
            {
                info = new HandInfo(1, 1, i, false);
                if(i == 1) {
                    info.card.addCard(new Card(Card.BIRD, Card.SPECIAL));
                    return info;
                }
                for(int j = 0; j < 4; j++) {
                    if(bTable[j][i]) {
                        info.card.addCard(new Card(i, j));
                        return info;
                    }
                }

            }
        }

        if (dog == true) {
            info = new HandInfo(1, 1, Card.DOG, false);
            info.card.addCard(new Card(Card.DOG, Card.SPECIAL));
            return info;
        }
        if (joker == true) {
            info = new HandInfo(1, 1, 1, false);
            info.card.addCard(new Card(Card.BONG, Card.SPECIAL));
            return info;
        }


        return null;
    }

    /**
     * Describes one hand. pair is cards per rank, or 5 for a full house. straight is the number of
     * consecutive ranks, 2 for a full house. top is the highest rank in the run, or triple*100 +
     * pair for a full house. joker tells whether BONG is part of the hand, and card holds the
     * actual cards.
     */
    public static class HandInfo
    {
        /**
         * Value stored in hand to mark a bomb; 0, the default, means an ordinary hand.
         */
        public static final int BOMB = 5;

        public int hand = 0;
        public int pair;
        public int straight;
        public int top;
        public boolean joker;
        public CardDeck card;

        public HandInfo(int pair, int straight, int top, boolean joker) {
            this.pair = pair;
            this.straight = straight;
            this.top = top;
            this.joker = joker;

            // Each HandInfo starts with its own empty deck, which callers or setDeck fill
            // afterwards.
            card = new CardDeck();
        }


        /**
         * Returns true if this hand beats comp, and true for a null comp. Any bomb beats any
         * non-bomb. Between bombs, more ranks wins, then the higher top, then the higher subtype
         * of the first card. Ordinary hands must match in both pair and straight. Then the higher
         * top wins, and an equal top wins only if this hand uses the joker. Full house tops
         * compare triple first: 309 beats 215.
         */
        public final boolean isStrongerThan(HandInfo comp) {
            if(comp == null) {
                return true;
            }
            if(this.hand == HandInfo.BOMB) {
                if(comp.hand != HandInfo.BOMB) {
                    return true;
                }
                else
                {
                    // A four of a kind has straight 1, so any same-suit run bomb (straight 5 or
                    // more) outranks it.
                    if(this.straight > comp.straight) {
                        return true;
                    }
                    else if(this.straight == comp.straight) {
                        if(this.top > comp.top) {
                            return true;
                        }
                        else if(this.top == comp.top) {
                            // Only reached when both bombs have the same length and top; both card
                            // lists must be non-empty.
                            if(this.card.mCardList.get(0).subtype > comp.card.mCardList.get(0).subtype) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            else if(comp.hand == HandInfo.BOMB) {
                return false;
            }
            // Different shapes, such as a pair against a triple, never beat each other, so false
            // is returned.
            if(this.pair == comp.pair) {
                if(this.straight == comp.straight) {

                    if(this.top > comp.top) {
                        return true;
                    }

                    else if(this.top == comp.top &&  this.joker == true) {
                        return true;
                    }

                }
            }
            return false;
        }
    }
}
