/*
 * Builds a tutorial page with an intro text above six example rows in mMain. Each row pairs a
 * CardDeckViewCenter, showing a hand-built CardDeck, with an ExplainLayout holding the matching
 * string. Unlike Tuto2, the deck and the explanation both use weight 1, and no closing text
 * follows the rows. initLayout attaches the intro text and the row container before initBody fills
 * the rows. getTitle supplies the page's title resource.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.CardDeckViewCenter;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;

public class Tuto5 extends TutoLayout
{
	TextView mText = null;
	LinearLayout mCards = null;
	
	public Tuto5(Context context) 
	{
		super(context);
		
		mText = new TextView(context);
		mCards = new LinearLayout(context);
		
		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		return R.string.tuto_page5_title;
	}
	
	private void initLayout()
	{
		LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mText.setId(1);
		mMain.addView(mText, p1);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page5_main);
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// mCards is placed below mText through mText's id 1, so setId must run before this rule is
		// built.
		p2.addRule(RelativeLayout.BELOW,mText.getId());
		mCards.setId(2);
		mMain.addView(mCards, p2);

		// initBody runs only after mCards is attached to mMain.
		initBody();
	}
	
	private void initBody()
	{		
		// Vertical orientation stacks the rows in the order they are added. Each row gets weight
		// 1.0 and 15-pixel margins on the top, right and bottom.
		mCards.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout lcards = new LinearLayout(getContext());
		lcards.setOrientation(LinearLayout.HORIZONTAL);
		// The first row's deck holds five cards: three sharing first value 5 and two sharing 8. It
		// is paired with tuto_page5_full.
		CardDeck cards1 = new CardDeck();
		cards1.mCardList.add(new Card(5,1));
		cards1.mCardList.add(new Card(5,2));
		cards1.mCardList.add(new Card(5,3));
		cards1.mCardList.add(new Card(8,0));
		cards1.mCardList.add(new Card(8,2));
		CardDeckViewCenter cards1Center = new CardDeckViewCenter(getContext());
		cards1Center.setCardDeck(cards1);
		// Here the deck view and the explanation share the row with equal weights of 1.0.
		LinearLayout.LayoutParams cards1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards.addView(cards1Center, cards1Params);
		ExplainLayout explainfull = new ExplainLayout(getContext());
		explainfull.setText(R.string.tuto_page5_full);
		lcards.addView(explainfull, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams.setMargins(0,15,15,15);
		mCards.addView(lcards, lparams);
		
		LinearLayout lcards2 = new LinearLayout(getContext());
		lcards2.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards2 = new CardDeck();
		// The second row holds three cards sharing first value 4, paired with tuto_page5_3.
		cards2.mCardList.add(new Card(4,0));
		cards2.mCardList.add(new Card(4,2));
		cards2.mCardList.add(new Card(4,3));
		CardDeckViewCenter cards2Center = new CardDeckViewCenter(getContext());
		cards2Center.setCardDeck(cards2);
		LinearLayout.LayoutParams cards2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards2.addView(cards2Center, cards2Params);
		ExplainLayout explain3 = new ExplainLayout(getContext());
		explain3.setText(R.string.tuto_page5_3);
		lcards2.addView(explain3, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams2.setMargins(0,15,15,15);
		mCards.addView(lcards2, lparams2);
		
		LinearLayout lcards3 = new LinearLayout(getContext());
		lcards3.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards3 = new CardDeck();
		// The third row holds two cards sharing first value 12, paired with tuto_page5_2.
		cards3.mCardList.add(new Card(12,2));
		cards3.mCardList.add(new Card(12,3));
		CardDeckViewCenter cards3Center = new CardDeckViewCenter(getContext());
		cards3Center.setCardDeck(cards3);
		LinearLayout.LayoutParams cards3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards3.addView(cards3Center, cards3Params);
		ExplainLayout explain2 = new ExplainLayout(getContext());
		explain2.setText(R.string.tuto_page5_2);
		lcards3.addView(explain2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams3.setMargins(0,15,15,15);
		mCards.addView(lcards3, lparams3);
		
		LinearLayout lcards4 = new LinearLayout(getContext());
		lcards4.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards4 = new CardDeck();
		// The fourth row holds the single card Card(14,0), paired with tuto_page5_1.
		cards4.mCardList.add(new Card(14,0));
		CardDeckViewCenter cards4Center = new CardDeckViewCenter(getContext());
		cards4Center.setCardDeck(cards4);
		LinearLayout.LayoutParams cards4Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards4.addView(cards4Center, cards4Params);
		ExplainLayout explain1 = new ExplainLayout(getContext());
		explain1.setText(R.string.tuto_page5_1);
		lcards4.addView(explain1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams4.setMargins(0,15,15,15);
		mCards.addView(lcards4, lparams4);
		
		// The fifth and sixth rows reassign the first row's variables to brand-new objects. The
		// views added earlier stay attached, so the reuse only saves declarations.
		lcards = new LinearLayout(getContext());
		lcards.setOrientation(LinearLayout.HORIZONTAL);
		cards1 = new CardDeck();
		// The fifth row holds five cards whose first values run 9, 10, 11, 12 and 13, paired with
		// tuto_page5_str.
		cards1.mCardList.add(new Card(9,0));
		cards1.mCardList.add(new Card(10,0));
		cards1.mCardList.add(new Card(11,3));
		cards1.mCardList.add(new Card(12,2));
		cards1.mCardList.add(new Card(13,0));
		cards1Center = new CardDeckViewCenter(getContext());
		cards1Center.setCardDeck(cards1);
		cards1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards.addView(cards1Center, cards1Params);
		explainfull = new ExplainLayout(getContext());
		explainfull.setText(R.string.tuto_page5_str);
		lcards.addView(explainfull, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams.setMargins(0,15,15,15);
		mCards.addView(lcards, lparams);
		
		lcards = new LinearLayout(getContext());
		lcards.setOrientation(LinearLayout.HORIZONTAL);
		// The sixth row holds two cards with first value 11 and two with 12, paired with
		// tuto_page5_str_2.
		cards1 = new CardDeck();
		cards1.mCardList.add(new Card(11,0));
		cards1.mCardList.add(new Card(11,1));
		cards1.mCardList.add(new Card(12,0));
		cards1.mCardList.add(new Card(12,3));
		cards1Center = new CardDeckViewCenter(getContext());
		cards1Center.setCardDeck(cards1);
		cards1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lcards.addView(cards1Center, cards1Params);
		explainfull = new ExplainLayout(getContext());
		explainfull.setText(R.string.tuto_page5_str_2);
		lcards.addView(explainfull, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams.setMargins(0,15,15,15);
		mCards.addView(lcards, lparams);
	}
}
