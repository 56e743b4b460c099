/*
 * Builds a fixed page for TutoActivity's sliding sequence: a heading text and, under it, two rows,
 * each showing a hand-made CardDeck in a CardDeckViewCenter next to an ExplainLayout text. The
 * constructor makes the two child views. initLayout then places them in the inherited mMain and
 * calls initBody to build the rows once.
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

public class Tuto7 extends TutoLayout
{
	/**
	 * Top heading; the card container is positioned below it by id.
	 */
	TextView mText = null;
	/**
	 * Vertical container for the two deck and explanation rows.
	 */
	LinearLayout mCards = null;
	
	public Tuto7(Context context)
	{
		super(context);
		mText = new TextView(context);
		mCards = new LinearLayout(context);
		
		// initLayout relies on both fields being set, since it adds them to mMain before initBody
		// fills mCards.
		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		// String resource id that TutoActivity's checkState writes into the title button when this
		// page is in front.
		return R.string.tuto_page7_title;
	}
	
	private void initLayout()
	{
		RelativeLayout.LayoutParams lparams = 
			new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Giving the heading an id lets the RelativeLayout BELOW rule for mCards find it; with no
		// id the card area would sit over the text.
		mText.setId(1);
		mMain.addView(mText, lparams);
		
		// COMPLEX_UNIT_PX means mTextSize is used as a pixel count with no scaling.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page7_main);
		
		lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.BELOW, mText.getId());
		mCards.setId(2);
		mMain.addView(mCards, lparams);
		
		initBody();
	}
	
	private void initBody()
	{
		// With weight 1 and MATCH_PARENT height on every row, the rows share the vertical space in
		// equal parts.
		mCards.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		CardDeck cards;
		CardDeckViewCenter cc;
		LinearLayout.LayoutParams lparams;
		
		// A fresh deck per row keeps each CardDeckViewCenter on its own card list.
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(7, 0));
		cards.mCardList.add(new Card(7, 1));
		cards.mCardList.add(new Card(7, 2));
		cards.mCardList.add(new Card(7, 3));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		// Equal weights on two MATCH_PARENT children split the row width in half between the deck
		// view and its explanation.
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(cc, lparams);
		
		ExplainLayout explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page7_4);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		// Pixel margins of 0 left and 15 top, right and bottom separate the rows and keep them off
		// the right edge.
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
		
		// Same locals, new objects: the first row is already attached and stays unchanged.
		elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(4, 2));
		cards.mCardList.add(new Card(5, 2));
		cards.mCardList.add(new Card(6, 2));
		cards.mCardList.add(new Card(7, 2));
		cards.mCardList.add(new Card(8, 2));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(cc, lparams);
		
		explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page7_str);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
	}
}
