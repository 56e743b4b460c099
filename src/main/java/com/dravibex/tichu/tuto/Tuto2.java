/*
 * Builds a tutorial page that stacks an intro text, four example rows and a closing text from top
 * to bottom in mMain, using BELOW rules. Each row pairs a CardDeckViewCenter, showing a small
 * hand-built CardDeck, with an ExplainLayout that holds that example's text. initLayout attaches
 * the three containers, then calls initBody to fill the rows. getTitle supplies the page's title
 * resource.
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

public class Tuto2 extends TutoLayout
{
	TextView mText = null;
	TextView mText2 = null;
	LinearLayout mCards = null;
	
	public Tuto2(Context context) 
	{
		super(context);
		
		mText = new TextView(context);
		mCards = new LinearLayout(context);
		mText2 = new TextView(context);
		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		return R.string.tuto_page2_title;
	}
	
	private void initLayout()
	{
		LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Ids 1 to 3 serve only the BELOW rules inside mMain, so they need to be distinct just
		// among its children.
		mText.setId(1);
		mMain.addView(mText, p1);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page2_main);
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// mCards hangs below mText, and mText2 below mCards, so the closing text always follows
		// however tall the rows become.
		p2.addRule(RelativeLayout.BELOW,mText.getId());
		mCards.setId(2);
		mMain.addView(mCards, p2);
		
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p3.addRule(RelativeLayout.BELOW,mCards.getId());
		mText2.setId(3);
		mMain.addView(mText2, p3);
		mText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText2.setText(R.string.tuto_page2_main2);

		// initBody runs last so that mCards is already in mMain when the rows go in.
		initBody();
	}
	
	private void initBody()
	{		
		// Rows are stacked in the order of the addView calls. Each row is added with weight 1.0
		// and 15-pixel margins on the top, right and bottom, but none on the left.
		mCards.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout lcards = new LinearLayout(getContext());
		lcards.setOrientation(LinearLayout.HORIZONTAL);
		// Every row repeats the same steps: fill a new CardDeck, hand it to a CardDeckViewCenter
		// with weight 3, then add an ExplainLayout with weight 1 beside it.
		CardDeck cards1 = new CardDeck();
		cards1.mCardList.add(new Card(5,2));
		CardDeckViewCenter cards1Center = new CardDeckViewCenter(getContext());
		cards1Center.setCardDeck(cards1);
		LinearLayout.LayoutParams cards1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.0f);
		lcards.addView(cards1Center, cards1Params);
		ExplainLayout explain5 = new ExplainLayout(getContext());
		explain5.setText(R.string.tuto_page2_5);
		lcards.addView(explain5, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams.setMargins(0,15,15,15);
		mCards.addView(lcards, lparams);
		
		LinearLayout lcards2 = new LinearLayout(getContext());
		lcards2.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards2 = new CardDeck();
		// This second deck holds two cards, and CardDeckViewCenter receives them in list order.
		cards2.mCardList.add(new Card(10,2));
		cards2.mCardList.add(new Card(13,1));
		CardDeckViewCenter cards2Center = new CardDeckViewCenter(getContext());
		cards2Center.setCardDeck(cards2);
		LinearLayout.LayoutParams cards2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.0f);
		lcards2.addView(cards2Center, cards2Params);
		ExplainLayout explain10 = new ExplainLayout(getContext());
		explain10.setText(R.string.tuto_page2_10);
		lcards2.addView(explain10, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams2.setMargins(0,15,15,15);
		mCards.addView(lcards2, lparams2);
		
		LinearLayout lcards3 = new LinearLayout(getContext());
		lcards3.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards3 = new CardDeck();
		// The third and fourth rows each show one card built from the named Card constants, with
		// Card.SPECIAL as its second value.
		cards3.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
		CardDeckViewCenter cards3Center = new CardDeckViewCenter(getContext());
		cards3Center.setCardDeck(cards3);
		LinearLayout.LayoutParams cards3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.0f);
		lcards3.addView(cards3Center, cards3Params);
		ExplainLayout explain25 = new ExplainLayout(getContext());
		explain25.setText(R.string.tuto_page2_25);
		lcards3.addView(explain25, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams3.setMargins(0,15,15,15);
		mCards.addView(lcards3, lparams3);
		
		LinearLayout lcards4 = new LinearLayout(getContext());
		lcards4.setOrientation(LinearLayout.HORIZONTAL);
		CardDeck cards4 = new CardDeck();
		cards4.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
		CardDeckViewCenter cards4Center = new CardDeckViewCenter(getContext());
		cards4Center.setCardDeck(cards4);
		LinearLayout.LayoutParams cards4Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.0f);
		lcards4.addView(cards4Center, cards4Params);
		ExplainLayout explain252 = new ExplainLayout(getContext());
		explain252.setText(R.string.tuto_page2_252);
		lcards4.addView(explain252, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		lparams4.setMargins(0,15,15,15);
		mCards.addView(lcards4, lparams4);
	}
}
