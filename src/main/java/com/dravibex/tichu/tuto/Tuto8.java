/*
 * Builds a fixed page for TutoActivity's sliding sequence, made only of rows with no heading text.
 * The page has four stacked rows. Each row shows a one-card CardDeck, built from a named Card
 * constant together with Card.SPECIAL, in a CardDeckViewCenter, beside an ExplainLayout text. The
 * constructor makes the container, and initLayout places it in the inherited mMain and calls
 * initBody to build all rows once.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.CardDeckViewCenter;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;

public class Tuto8 extends TutoLayout
{
	/**
	 * Vertical container for the four card and explanation rows.
	 */
	LinearLayout mCards = null;
	
	public Tuto8(Context context)
	{
		super(context);
		mCards = new LinearLayout(context);
		
		// mCards must exist before initLayout adds it to mMain and initBody fills it.
		initLayout();
	}
	
	@Override
	public int getTitle() 
	{
		// TutoActivity shows this string resource id in its title button while this page is in
		// front.
		return R.string.tuto_page8_title;
	}
	
	private void initLayout()
	{
		RelativeLayout.LayoutParams lparams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With no heading above, the card container is pinned to the top of mMain and fills it.
		lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mCards.setId(2);
		mMain.addView(mCards, lparams);
		
		initBody();
	}
	
	private void initBody()
	{
		// Each of the four rows gets MATCH_PARENT height with weight 1, so each takes a quarter of
		// the height.
		mCards.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		CardDeck cards;
		CardDeckViewCenter cc;
		LinearLayout.LayoutParams lparams;
		
		cards = new CardDeck();
		
		// The deck holds exactly one card, so the view shows a single card for this row.
		cards.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		// Both children of the row ask for MATCH_PARENT width, so LinearLayout hands out the
		// negative leftover by weight. With weights 3 and 1 on a row of width W, the deck view
		// gets about W minus 3/4 W, which is W/4, and the text gets about 3W/4.
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
		elem.addView(cc, lparams);
		
		ExplainLayout explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page8_1);
		
		// Weight 1 here is what leaves the explanation the larger share of the row, next to the
		// weight 3 deck view.
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		// Pixel margins: 0 left and 15 top, right and bottom, spacing the rows and keeping them
		// off the right edge.
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
		
		// The locals are reused; each row creates new layout, deck and view objects so rows
		// already attached are untouched.
		elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
		elem.addView(cc, lparams);
		
		explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page8_2);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
		
		// Third row, built the same way with its own one-card deck and text.
		elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(Card.DOG, Card.SPECIAL));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
		elem.addView(cc, lparams);
		
		explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page8_3);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
		
		// Fourth and last row; after it mCards holds four rows.
		elem = new LinearLayout(getContext());
		elem.setOrientation(LinearLayout.HORIZONTAL);
		
		cards = new CardDeck();
		
		cards.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
		
		cc = new CardDeckViewCenter(getContext());
		cc.setCardDeck(cards);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
		elem.addView(cc, lparams);
		
		explain = new ExplainLayout(getContext());
		explain.setText(R.string.tuto_page8_4);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		elem.addView(explain, lparams);
		
		lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		lparams.setMargins(0, 15, 15, 15);
		
		mCards.addView(elem, lparams);
	}
}
