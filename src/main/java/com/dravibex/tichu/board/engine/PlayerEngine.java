/*
 * Drives the local human player's side of a Tichu board on top of GameEngine, turning incoming
 * GameMsg actions and states into sounds, chat bubbles, card animations and button modes on
 * BoardActivity, and turning what the user picked in the views into outgoing GameMsg replies.
 * connectView must run before anything else, since every other method reads the view fields it
 * fills. receiveMsg lets the base engine process a message, then runs recieveAct,
 * recieveGlobalState and recieveMyState in that order, while the request methods poll the views
 * and return null when the user has not acted yet. Seat ids are mapped to screen positions (0
 * left, 1 top, 2 right, 3 bottom) by translateId, and view changes are mostly posted with
 * runOnUiThread.
 */
package com.dravibex.tichu.board.engine;

import android.app.Activity;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.CardDeckView;
import com.dravibex.tichu.board.ChatView;
import com.dravibex.tichu.board.DiscardSwitchView;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.insert.AutoPassView;
import com.dravibex.tichu.board.insert.TichuButtonView;
import com.dravibex.tichu.board.insert.TimeButtonView;
import com.dravibex.tichu.global.CircleSwitchView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

/**
 * Engine for the player sitting at this device; the inherited hands mLeft, mTop, mRight and
 * mBottom are shown in the deck views of the same position.
 */
public class PlayerEngine extends GameEngine {
	/**************************
	 * Attributes
	 **************************/
	// chat views
	public ChatView mChatLeft = null;
	public ChatView mChatTop = null;
	public ChatView mChatRight = null;
	public ChatView mChatBottom = null;
	
	// up buttons and views
	public TichuButtonView mTichuBtn = null;
	public CircleSwitchView mExchangeBtn = null;
	public DiscardSwitchView mDiscardBtn = null;
	public AutoPassView mAutoPassBtn = null;
	public CircleSwitchView mPassBtn = null;
	public TimeButtonView mTimeBtn = null;
	
	// card views
	public CardDeckView mDeckViewLeft = null;
	public CardDeckView mDeckViewTop = null;
	public CardDeckView mDeckViewRight = null;
	public CardDeckView mDeckViewBottom = null;
	public CardDeckView mDeckViewCenter = null;
	
	/**
	 * Number of players whose hand is empty; rebuilt on ACT_SET_HAND and raised by one each time a
	 * discard empties a hand, so it gives the finishing place shown on the medal.
	 */
	int mMedalCount = 0;
	/**************************
	 * Functions
	 **************************/
	public void reset() {
		// onMyTouched toggles the button, so calling it only while checked leaves the tichu button
		// unchecked.
		super.reset();
		// TODO need to check button mode
		if (mTichuBtn.isChecked()) mTichuBtn.onMyTouched();
		mMedalCount = 0;
	}
	
	/**
	 * Copies the view references out of the BoardActivity held in global_v.context, so that
	 * activity must have created its views before this call.
	 */
	public void connectView() {
		mChatLeft = ((BoardActivity)global_v.context).mChatLeft;
		mChatTop = ((BoardActivity)global_v.context).mChatTop;
		mChatRight = ((BoardActivity)global_v.context).mChatRight;
		mChatBottom = ((BoardActivity)global_v.context).mChatBottom;
		
		mDiscardBtn = ((BoardActivity)global_v.context).mDiscardBtn;
		mExchangeBtn = ((BoardActivity)global_v.context).mExchangeBtn;
		mTichuBtn = ((BoardActivity)global_v.context).mTichuBtn;
		mAutoPassBtn = ((BoardActivity)global_v.context).mAutoPassBtn;
		mPassBtn = ((BoardActivity)global_v.context).mPassBtn;
		mTimeBtn = ((BoardActivity)global_v.context).mTimeBtn;
		
		mDeckViewLeft = ((BoardActivity)global_v.context).mDeckViewLeft;
		mDeckViewTop = ((BoardActivity)global_v.context).mDeckViewTop;
		mDeckViewRight = ((BoardActivity)global_v.context).mDeckViewRight;
		mDeckViewBottom = ((BoardActivity)global_v.context).mDeckViewBottom;
		mDeckViewCenter = ((BoardActivity)global_v.context).mDeckViewCenter;
		
		/**** set references ****/
		
		mDeckViewLeft.setCardDeck(mLeft);
		mDeckViewTop.setCardDeck(mTop);
		mDeckViewRight.setCardDeck(mRight);
		mDeckViewBottom.setCardDeck(mBottom);
		
		// Clears the current front hand; the discard button keeps this same holder to compare the
		// user's selection against the hand on the table.
		mFront.set(null);
		mDiscardBtn.setCompDeck(mFront);
	}
	
	/**************************
	 * Callback Override Functions
	 **************************/
	
	public void onTimerStart() {
		((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
			// Timer callbacks only mirror mRemainTime, held by the base engine, into the time
			// button on the UI thread.
			public void run() {
				mTimeBtn.setEnabled(true);
				mTimeBtn.setTime(mRemainTime);
				mTimeBtn.show(2, 500);
				mTimeBtn.invalidate();
			}
		});
	}
	public void onTimerChanged() {
		((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				mTimeBtn.setTime(mRemainTime);
				mTimeBtn.invalidate();
			}
		});
	}
	public void onTimerEnd() {
		((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				mTimeBtn.setEnabled(false);
				mTimeBtn.hide(2, 500);
				mTimeBtn.invalidate();
			}
		});
	}
	
	/**************************
	 * Interactive Functions
	 **************************/
	
	public GameMsg requestExchangeSelect() {
		// A null list from the activity means no exchange cards are chosen yet, so null is
		// returned and nothing is sent.
		GameMsg msg = null;
		ArrayList<Card> ret = ((BoardActivity)mExchangeBtn.getContext()).getExchangedCard();
		if (ret != null) {
			((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
				public void run() {
					mExchangeBtn.enable(true);
				}
			});
			// The message is built only once the exchange button is checked; the chosen cards
			// replace the card list of the new HandInfo.
			if (mExchangeBtn.isChecked()) {
				recieveMyState(GameMsg.STATE_EXCHANGE_END);
				msg = new GameMsg(mId, GameMsg.ACT_EXCHANGE);
				msg.info = new CardHand.HandInfo(1, 3, 0, false);
				msg.info.card.mCardList = ret;
			}
		}
		
		return msg;
	}
	
	public GameMsg requestPlay(int request) {
		// The selected hand is popped from the discard button before the request is checked.
		CardHand.HandInfo info = mDiscardBtn.popDiscardInfo();
		GameMsg msg = null;
		if (info != null) {
			// A request of 0 means no card value is required; otherwise a hand that breaks the
			// requirement is refused with a local chat line and null is returned, so nothing is
			// sent.
			if (request != 0 && !checkRequest(info, request)) {
				msg = new GameMsg(mId, GameMsg.ACT_CHAT);
				msg.str = global_v.context.getResources().getString(R.string.chat_must_discard) + " " + request;
				// msg.from is mId here, which translateId maps to 3, so the warning appears in the
				// bottom chat.
				receiveChat(msg);
				msg = null;
			} else {
				recieveMyState(GameMsg.STATE_DISCARD_END);
				msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
				msg.info = info;
			}
		} else if (mAutoPassBtn.isChecked()) {
			recieveMyState(GameMsg.STATE_DISCARD_END);
			switch (mAutoPassBtn.getAutoType()) {
			case 0:
			default:
				msg = requestPass(request);
				break;
			// TODO other auto pass
			}
		} else if (mPassBtn.isChecked()) {
			recieveMyState(GameMsg.STATE_DISCARD_END);
			msg = requestPass(request);
		}
		
		return msg;
	}
	
	/**
	 * Returns true when the hand may be played under a request for cards of the given type.
	 */
	private boolean checkRequest(CardHand.HandInfo info, int type) {
		// A hand that contains a card of the requested type always fulfils the request.
		for (Card c : info.card.mCardList) {
			if (c.type == type)
				return true;
		}
		
		// When the table is empty the player leads, and the hand is refused only if the bottom
		// hand still holds a card of that type.
		if (mFront.get() == null || mFront.get().info == null) {
			for (Card c : mBottom.mCardList) {
				if (c.type == type)
					return false;
			}
			return true;
		} else {
			// Otherwise CardHand.minHand looks for a hand from the bottom cards, using the
			// requested type, that can follow the front hand; if none exists, any hand is allowed.
			CardHand.HandInfo min = CardHand.minHand(mFront.get().info, mBottom, type);
			if (min == null)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Turns off the discard and pass controls before the base engine builds the pass message.
	 */
	public GameMsg requestPass(int request) {
		((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				mDiscardBtn.setMyTurn(false);
				mPassBtn.enable(false);
			}
		});
		return super.requestPass(request);
	}
	
	public GameMsg requestTimeup(int request) {
		((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				mDiscardBtn.setMyTurn(false);
				mPassBtn.enable(false);
			}
		});
		return super.requestTimeup(request);
	}
	
	private void receiveChat(GameMsg msg) {
		// Only view positions 0 to 3 show a bubble; other values are ignored.
		int viewfrom = translateId(msg.from);
		if (viewfrom == 0)
			mChatLeft.chat(msg.str);
		if (viewfrom == 1)
			mChatTop.chat(msg.str);
		if (viewfrom == 2)
			mChatRight.chat(msg.str);
		if (viewfrom == 3)
			mChatBottom.chat(msg.str);
	}
	
	/**
	 * The base engine handles the message first, so the state and hands the later steps read are
	 * already updated.
	 */
	public void receiveMsg(GameMsg msg) {
		super.receiveMsg(msg);
		
		recieveAct(msg);
		recieveGlobalState(msg);
		
		// last state
		global_util.printf(" from " + msg.from + " type " + msg.type + " is? " + mState + " num = " + msg.arg.size());
		// A message whose type equals the state just stored reruns the UI work for that state.
		if (msg.type == mState) {
			recieveMyState(mState);
		}
	}
	
	public void recieveAct(GameMsg msg) {
		switch (msg.type){
		case GameMsg.ACT_PASS:
			global_util.playAudio(R.raw.pass);
			msg.str = global_v.context.getResources().getString(R.string.chat_pass);
			receiveChat(msg);
			break;
		case GameMsg.ACT_BOMB:
			global_util.playAudio(R.raw.bomb);
			msg.str = global_v.context.getResources().getString(R.string.chat_bomb);
			receiveChat(msg);
			// a bomb is also shown as a discard
		case GameMsg.ACT_DISCARD:
			global_util.playAudio(R.raw.discard);
			((BoardActivity)global_v.context).runOnUiThread( new Runnable() {
				public void run() {
					showCardDiscard(msg);
				}
			});
			break;
		// The tichu badge is drawn for the caller's view position with level 1 for a small tichu
		// and 2 for a large one.
		case GameMsg.ACT_SMALL_TICHU:
			global_util.playAudio(R.raw.tichu);
			msg.str = global_v.context.getResources().getString(R.string.chat_tichu);
			((TouchActivity)global_v.context).runOnUiThread(new Runnable() {
              	public void run() {
              		((BoardActivity)global_v.context).showTichu(translateId(msg.from), 1, 800);
              	}
	        });
			receiveChat(msg);
			break;
		case GameMsg.ACT_LARGE_TICHU:
			global_util.playAudio(R.raw.tichu);
			msg.str = global_v.context.getResources().getString(R.string.chat_large_tichu);
			((TouchActivity)global_v.context).runOnUiThread(new Runnable() {
              	public void run() {
              		((BoardActivity)global_v.context).showTichu(translateId(msg.from), 2, 800);
              	}
	        });
			receiveChat(msg);
			break;
		case GameMsg.ACT_BIRD:
			// TODO another sound
			final int bird = msg.arg.get(0);
			// The first argument is the called value; zero or a negative value shows the no-call
			// chat instead.
			if (bird > 0) {
				global_util.playAudio(R.raw.bird);
				msg.str = global_v.context.getResources().getString(R.string.chat_call) + " " + bird + " !!";
				receiveChat(msg);
			} else {
				msg.str = global_v.context.getResources().getString(R.string.chat_none_call);
				receiveChat(msg);
			}
			break;
		case GameMsg.ACT_CHAT:
			receiveChat(msg);
			break;
		// An empty CardDeck is animated toward the position of the player who took the trick,
		// clearing the center.
		case GameMsg.ACT_EARN_POINT:
			((BoardActivity)global_v.context).runOnUiThread(new Runnable() {
				public void run() {
					int viewfrom = translateId(msg.from);
					((BoardActivity)mDeckViewCenter.getContext()).setCenterWithAnim(viewfrom, new CardDeck(), false);
				}
			});
			break;
		case GameMsg.ACT_SET_HAND:
			// The medal count restarts from the number of hands already empty, so a player who
			// finishes later gets the next number.
			mMedalCount = 0;
			if (mLeft.mCardList.size() == 0)
				mMedalCount++;
			if (mTop.mCardList.size() == 0)
				mMedalCount++;
			if (mRight.mCardList.size() == 0)
				mMedalCount++;
			if (mBottom.mCardList.size() == 0)
				mMedalCount++;
			// Deck views are rebound to the new hands before the activity reloads.
			mDeckViewLeft.setCardDeck(mLeft);
			mDeckViewTop.setCardDeck(mTop);
			mDeckViewRight.setCardDeck(mRight);
			mDeckViewBottom.setCardDeck(mBottom);
			((BoardActivity)global_v.context).reload();
			
			break;
		}
	}
	
	/**
	 * State changes that concern every player are applied on the UI thread; m is a final copy for
	 * the runnable.
	 */
	public void recieveGlobalState(GameMsg msg) {
		final GameMsg m = msg;
		((BoardActivity)global_v.context).runOnUiThread( new Runnable() {
			public void run() {
				switch(m.type) {
				case GameMsg.STATE_GAME_START:
					((BoardActivity)global_v.context).onGameRestart();
					break;
				case GameMsg.STATE_DISCARD_START:
					((BoardActivity)global_v.context).showTurn(translateId(m.from), true);
					break;
				// The end of a discard turn clears the turn marker at all four positions.
				case GameMsg.STATE_DISCARD_END:
					((BoardActivity)global_v.context).showTurn(0, false);
					((BoardActivity)global_v.context).showTurn(1, false);
					((BoardActivity)global_v.context).showTurn(2, false);
					((BoardActivity)global_v.context).showTurn(3, false);
					break;
				case GameMsg.STATE_RESULT:
					((BoardActivity)mChatBottom.getContext()).showResult(m.arg);
					break;
				case GameMsg.STATE_BOARD_END:
					((BoardActivity)global_v.context).onGameEnd();
					break;
				case GameMsg.ROOM_CHANGE_INFO:
					global_util.printf(" server changed setting ");
					global_v.mRoom.decodeGameMsg(m);
					// Profile slot i gets the seat (mId+i+1)%4; for mId 2, slot 0 gets seat 3,
					// which translateId also maps to 0, so slot numbers equal view positions and
					// slot 3 is this player.
					for (int i = 0; i < 4; i++) {
						Profile p = global_v.mProfiles.get(i);
						p.mName = global_v.mRoom.mUsers.get((mId+i+1)%4);
						p.mType = global_v.mRoom.mUsersType.get((mId+i+1)%4);
						p.isNetwork = global_v.mRoom.mUsersNet.get((mId+i+1)%4);
					}
					((BoardActivity)mChatBottom.getContext()).reloadProfile();
					break;
					
				default :
					break;
				}
			}
		});
	}
	
	public void recieveMyState(final int state) {
		// mState is stored before the runnable is posted. The runnable acts on the value passed
		// in, so each state's UI work runs even when a later state has arrived.
		mState = state;
		((BoardActivity)global_v.context).runOnUiThread( new Runnable() {
			public void run() {
				switch(state) {
					case GameMsg.STATE_LARGE_START:
						setTichuEnabled();
						mPassBtn.enable(true);
						((BoardActivity)global_v.context).convertButtonMode(BoardActivity.BTN_LARGE);
						break;
					case GameMsg.STATE_LARGE_END:
						mPassBtn.enable(false);
						((BoardActivity)global_v.context).convertButtonMode(BoardActivity.BTN_MIN);
						break;
					case GameMsg.STATE_EXCHANGE_START:
						((BoardActivity)global_v.context).showExchange();
						((BoardActivity)global_v.context).convertButtonMode(BoardActivity.BTN_EXCHANGE);
						break;
					case GameMsg.STATE_EXCHANGE_END:
						((BoardActivity)global_v.context).hideExchange();
						((BoardActivity)global_v.context).convertButtonMode(BoardActivity.BTN_GAME);
						break;
					case GameMsg.STATE_DISCARD_START:
						((BoardActivity)global_v.context).convertButtonMode(BoardActivity.BTN_GAME);
						((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
							public void run() {
								mDiscardBtn.setMyTurn(true);
								mPassBtn.enable(true);
							}
						});
						break;
					// Ending the turn drops any pending selection and resets mRemainTime to -1 on
					// the UI thread.
					case GameMsg.STATE_DISCARD_END:
						((TouchActivity)mDiscardBtn.getContext()).runOnUiThread(new Runnable() {
							public void run() {
								mDiscardBtn.setMyTurn(false);
								mDiscardBtn.popDiscardInfo();
								mPassBtn.enable(false);
								mRemainTime = -1;
							}
						});
						break;
					case GameMsg.STATE_BIRD_START:
						((BoardActivity)global_v.context).showBirdPicker();
						break;
					case GameMsg.STATE_BIRD_END:
						((BoardActivity)global_v.context).hideBirdPicker();
						break;
					case GameMsg.STATE_YONG_START:
						((BoardActivity)global_v.context).showYongSelecter();
						break;
					case GameMsg.STATE_YONG_END:
						((BoardActivity)global_v.context).hideYongSelecter();
						break;
				}
			}
		});
	}
	
	/**
	 * Runs on the UI thread, posted by recieveAct for discards and bombs.
	 */
	private void showCardDiscard(GameMsg msg) {
		CardDeckView target = null;
		int viewfrom = translateId(msg.from);
		switch (viewfrom) {
		case 0:
			target = mDeckViewLeft;
			break;
		case 1:
			target = mDeckViewTop;
			break;
		case 2:
			target = mDeckViewRight;
			break;
		case 3:
			// A discard from this player closes the chance to call a small tichu.
			target = mDeckViewBottom;
			setTichuDisabled();
			break;
		}
		
		target.reload();
		
        // An empty deck after the reload means the player went out, so the count rises first; with
        // two players already out the medal reads 3.
        if(target.mList.size() == 0) {
            mMedalCount ++;
            final int f = viewfrom;
        	((Activity)mDeckViewCenter.getContext()).runOnUiThread(new Runnable() {
        		public void run() {
        			((BoardActivity)mDeckViewCenter.getContext()).showMedal(f, mMedalCount, 1000);
        		}
        	});	
        }
        // The played cards move to the center only when the message carries a hand.
        if (msg.info != null && msg.info.card != null)
            ((BoardActivity)mDeckViewCenter.getContext()).setCenterWithAnim(viewfrom, msg.info.card,true);
	}
	
	/**
	 * mTichu of -1 means no tichu decision was made yet; only then is the button unchecked and
	 * shown.
	 */
	private void setTichuEnabled() {
		if (mTichu == -1) {
			if (mTichuBtn.isChecked())
				mTichuBtn.onMyTouched();
			((Activity)mTichuBtn.getContext()).runOnUiThread(new Runnable() {
				public void run() {
					mTichuBtn.show(2, 500);
				}
			});
		}
	}
	
	/**
	 * Sets mTichu to 0 so the button stays hidden for the rest of the round.
	 */
	private void setTichuDisabled() {
		if (mTichu == -1) {
			mTichu = 0;
			((Activity)mTichuBtn.getContext()).runOnUiThread(new Runnable() {
				public void run() {
					mTichuBtn.hide(2, 500);
				}
			});
		}
	}
	
	public GameMsg requestSmallTichu() {
		GameMsg msg = null;
		// A checked tichu button records a small tichu (mTichu 1) and hides the button.
		if (mTichuBtn.isChecked()) {
			mTichu = 1;
			((BoardActivity)global_v.context).runOnUiThread( new Runnable() {
				public void run() {
					mTichuBtn.hide(2, 500);
				}
			});
			msg = new GameMsg(mId, GameMsg.ACT_SMALL_TICHU);
		}
		return msg;
	}
	
	/**
	 * A checked tichu button records a large tichu (mTichu 2); otherwise a checked pass button
	 * ends the large-tichu phase and sends a pass.
	 */
	public GameMsg requestLargeTichu() {
		GameMsg msg = null;
		if (mTichuBtn.isChecked()) {
			mTichu = 2;
			((BoardActivity)global_v.context).runOnUiThread( new Runnable() {
				public void run() {
					mTichuBtn.hide(2, 500);
				}
			});
			msg = new GameMsg(mId, GameMsg.ACT_LARGE_TICHU);
		} else if (mPassBtn.isChecked()) {
			recieveMyState(GameMsg.STATE_LARGE_END);
			msg = new GameMsg(mId, GameMsg.ACT_PASS);
		}
		return msg;
	}
	
	public GameMsg requestChat() {
		// A null result means no chat line is picked, so no message is built.
		String str = ((BoardActivity)global_v.context).getChatPickerResult();
		GameMsg msg = null;
		if (str == null)
			return null;
		else {
			msg = new GameMsg(mId, GameMsg.ACT_CHAT);
			msg.str = str;
		}
		return msg;
	}
	
	public GameMsg requestBomb() {
		GameMsg msg = null;
		// A bomb is taken only outside this player's turn and while the discard button is checked;
		// the button is disabled before the hand is popped.
		if (!mDiscardBtn.isMyTurn() && mDiscardBtn.isChecked()) {
			((BoardActivity)global_v.context).runOnUiThread(new Runnable() {
				public void run() {
					mDiscardBtn.enable(false);
				}
			});
			CardHand.HandInfo info = mDiscardBtn.popDiscardInfo();
			if (info != null) {
				msg = new GameMsg(mId, GameMsg.ACT_BOMB);
				msg.info = info;
			}
		}
		return msg;
	}
	
	public GameMsg requestBird() {
		GameMsg msg = null;
		int ret = ((BoardActivity)global_v.context).getBirdPickerResult();
		// -1 from the picker means nothing is picked yet.
		if (ret == -1) return null;
		else {
			msg = new GameMsg(mId, GameMsg.ACT_BIRD);
			msg.arg = new ArrayList<Integer>();
			msg.arg.add(ret);
		}
		return msg;
	}
	
	public GameMsg requestBirdForce() {
		return super.requestBirdForce();
	}
	
	public GameMsg requestYong() {
		GameMsg msg = null;
		int ret = ((BoardActivity)global_v.context).getYongSelecterResult();
		if (ret == -1) return null;
		// Turns the picked view position back into a seat id, the inverse of translateId; with mId
		// 2, top (1) gives (2+1+1)%4 = 0, and translateId(0) gives 1 again.
		ret = ((mId +ret +1)%4);
		msg = new GameMsg(mId, GameMsg.ACT_YONG);
		msg.arg = new ArrayList<Integer>();
		msg.arg.add(ret);
		return msg;
	}
	
	public GameMsg requestYongForce() {
		return super.requestYongForce();
	}
	
	/**************************
	 * Inline Functions
	 **************************/
	public int translateId(int from) {
		// Maps a seat id to a view position, with this player at 3; with mId 2, seat 3 gives
		// (3+3-2)%4 = 0 (left) and seat 2 gives 3 (bottom). Both ids are expected in 0 to 3, which
		// keeps the sum non-negative.
		return (from+3-mId)%4;
	}
}
