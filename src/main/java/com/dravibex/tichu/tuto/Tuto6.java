/*
 * Builds one fixed page for the sequence that TutoActivity slides in and out: a text block at the
 * top and, below it, two rows that each pair a hand-built CardDeck, drawn by a CardDeckViewCenter,
 * with an ExplainLayout text. The constructor creates the two child views. initLayout then
 * attaches them to the inherited mMain and calls initBody to fill the rows. Nothing is rebuilt
 * after construction.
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

public class Tuto6 extends TutoLayout
{
	/**
	 * Heading text at the top of mMain; its id is what the card area is anchored below.
	 */
	TextView mText = null;
	/**
	 * Vertical container that holds the rows of deck and explanation pairs.
	 */
	LinearLayout mCards = null;
	
	public Tuto6(Context context) 
	{
		super(context);
		mText = new TextView(context);
		mCards = new LinearLayout(context);
		
		// The child views must already exist here, because initLayout adds them to mMain and then
		// fills mCards.
		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		// TutoActivity puts this string resource id into its title button whenever this page
		// becomes the front one.
		return R.string.tuto_page6_title;
	}
	
	private void initLayout()
	{
		RelativeLayout.LayoutParams lparams = 
			new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A real id is needed so the BELOW rule given to mCards can point at this view; without
		// one the card area would start at the top and overlap the text.
		mText.setId(1);
		mMain.addView(mText, lparams);
		
		// The size is in raw pixels taken from the parent's mTextSize, so no density or font-scale
		// conversion is applied.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page6_main);
		
		lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.BELOW, mText.getId());
		mCards.setId(2);
		mMain.addView(mCards, lparams);
		
		initBody();
	}
	
	private void initBody()
	{
		// Rows stack top to bottom; each gets MATCH_PARENT height with weight 1, so the two rows
		// split the height evenly.
		mCards.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		CardDeck cards;
		CardDeckViewCenter cc;
		LinearLayout.LayoutParams lparams;
		
		// Each row gets its own new deck, so the two deck views never share a card list.
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(4, 1));
		cards.mCardList.add(new Card(5, 1));
		cards.mCardList.add(new Card(6, 3));
		cards.mCardList.add(new Card(7, 0));
		cards.mCardList.add(new Card(8, 1));
		cards.mCardList.add(new Card(9, 2));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		// Both children of the row ask for MATCH_PARENT width with equal weight 1, so LinearLayout
		// gives the deck view and the text half the row width each.
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(cc, lparams);
		
		ExplainLayout explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page6_ex);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		// Margins are in pixels: none on the left and 15 on the top, right and bottom, spacing the
		// rows apart and off the right edge.
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
		
		// The local variables are reused for the second row; new objects are made so the first
		// row's views, already attached, are left as they are.
		elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(3, 0));
		cards.mCardList.add(new Card(3, 2));
		cards.mCardList.add(new Card(3, 3));
		cards.mCardList.add(new Card(8, 0));
		cards.mCardList.add(new Card(8, 1));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(cc, lparams);
		
		explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page6_ex2);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
	}
}
