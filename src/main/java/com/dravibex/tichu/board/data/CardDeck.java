/*
 * CardDeck keeps an ordered, mutable list of cards and offers shuffling, two sorts and removal by
 * value. Cards are matched by type and subtype, not by object identity.
 */
package com.dravibex.tichu.board.data;

import java.util.ArrayList;

public class CardDeck{
	public ArrayList<Card> mCardList;
	
	public CardDeck(){
		mCardList = new ArrayList<Card>();
	}
	
	/**
	 * ArrayList.clone is shallow, so the two decks get separate lists that share the same Card
	 * objects.
	 */
	public CardDeck(CardDeck deck){
		mCardList = (ArrayList<Card>)deck.mCardList.clone();
	}
	
	void addCard(Card card){
		mCardList.add(card);
	}
	
	public void init(){
		mCardList.clear();
	}
	
	public void shuffle(){
		ArrayList<Card> tmp = new ArrayList<Card>();
		int num = mCardList.size();
		
		// Each pass picks an index from 0 to i-1 among the cards still left and moves that card to
		// the end of the new list, so every card is moved exactly once.
		for(int i=num; i>0; i--){
			int selected = (int)(Math.random()*i);
			Card c = mCardList.get(selected);
			mCardList.remove(selected);
			tmp.add(c);
		}
		mCardList = tmp;
	}
	
	/**
	 * This is an insertion sort in descending order by type, then by subtype. For example, with
	 * types [3,5], the 5 at i=1 beats the 3 at j=0 and moves to the front, giving [5,3].
	 */
	public void sortRev(){
		int num = mCardList.size();
		for(int i=0; i<num; i++){
			Card target = mCardList.get(i);
			for(int j=0; j<i; j++){
				Card comp = mCardList.get(j);
				if(target.type > comp.type){
					mCardList.remove(target);
					mCardList.add(j, target);
					break;
				}else if(target.type == comp.type){
					if(target.subtype > comp.subtype){
						mCardList.remove(target);
						mCardList.add(j, target);
						break;
					}
				}
			}
		}
	}
	
	public void sort(){
		int num = mCardList.size();
		for(int i=0; i<num; i++){
			Card target = mCardList.get(i);
			for(int j=0; j<i; j++){
				Card comp = mCardList.get(j);
				if(target.type < comp.type){
					mCardList.remove(target);
					mCardList.add(j, target);
					break;
				}else if(target.type == comp.type){
					if(target.subtype < comp.subtype){
						mCardList.remove(target);
						mCardList.add(j, target);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Only the first matching card is removed. The break stops the loop right after the list
	 * changes, so iteration never resumes on the modified list.
	 */
	public void removeCard(Card comp){
		for(Card target : mCardList){
			if((target.type == comp.type) && (target.subtype == comp.subtype)){
				mCardList.remove(target);
				break;
			}
		}
	}
	
	/**
	 * Each card in compDeck removes at most one matching card from this deck.
	 */
	public void removeCard(CardDeck compDeck){
		for(Card comp : compDeck.mCardList)
		for(Card target : mCardList){
			if((target.type == comp.type) && (target.subtype == comp.subtype)){
				mCardList.remove(target);
				break;
			}
		}
	}
}
