/*
 * Builds and runs a four-seat card-game board screen. onCreateCore lays out the side, top and
 * bottom hand views, the pair of center deck views, the chat/profile views, the result and
 * exchange overlays and the control buttons, in that order. onCreatePending then starts either a
 * local game thread (single or host mode) or a remote one. The game thread drives the screen
 * through the public methods, many of which post their work with runOnUiThread. Every seat index
 * shared by these methods, views and profiles follows one numbering: 0 left, 1 top, 2 right, 3
 * bottom. Lifecycle callbacks suspend the local game, toggle auto pass, or tear down the room
 * thread on finish.
 */
package com.dravibex.tichu.board;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.insert.AutoPassView;
import com.dravibex.tichu.board.insert.BirdPickerLayout;
import com.dravibex.tichu.board.insert.ChatPickerLayout;
import com.dravibex.tichu.board.insert.ExchangeLayout;
import com.dravibex.tichu.board.insert.ResultLayout;
import com.dravibex.tichu.board.insert.TichuButtonView;
import com.dravibex.tichu.board.insert.TimeButtonView;
import com.dravibex.tichu.board.insert.YongSelecter;
import com.dravibex.tichu.global.CircleButtonView;
import com.dravibex.tichu.global.CircleSwitchView;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.TextActivity;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

/**
 * Owns every board view and routes game-thread requests to them by seat index; fields are public
 * so the inner layouts and game threads can reach them directly.
 */
public class BoardActivity extends TouchActivity {
    /**
     * Button modes accepted by convertButtonMode; each value selects which control buttons are
     * shown or hidden.
     */
    public static final int BTN_NONE      = 0;
    public static final int BTN_MIN       = 1;
    public static final int BTN_LARGE     = 2;
    public static final int BTN_EXCHANGE  = 3;
    public static final int BTN_GAME      = 4;
    public static final int BTN_MAX       = 5;

    /**
     * Stays -1 until initButton runs convertButtonMode, after which it holds the last mode
     * requested.
     */
    public int mBtnMode = -1;

    /** backgound layout */
    RelativeLayout			mLayout = null, mFooter = null;

    /**
     * Full-screen overlay raised above the board; dragged cards are drawn here through
     * onFakeTouch, and it is raised again whenever the exchange view is shown.
     */
    public AnimLayout               mLayoutAnim = null;
    /** left, top, right, bottom layout */
    RelativeLayout          mLayoutLeft = null;
    RelativeLayout			mLayoutTop = null;
    RelativeLayout			mLayoutRight = null;
    RelativeLayout			mLayoutBottom = null;

    /** left, top, right, bottom deck view */
    public CardDeckView     mDeckViewLeft = null;
    public CardDeckView     mDeckViewTop = null;
    public CardDeckView     mDeckViewRight = null;
    public CardDeckView     mDeckViewBottom = null;

    /** dragon group selecter */
    public YongSelecter     mYongSelecter = null;
    /** center card deck */
    public CardDeckViewCenter mDeckViewCenterCache = null;
    /**
     * Holds the deck currently played to the center, while mDeckViewCenterCache keeps the previous
     * deck so it can slide away during setCenterWithAnim.
     */
    public CardDeckViewCenter mDeckViewCenter = null;

    /** layouts */
    public ResultLayout     mResultView = null;
    public ExchangeLayout   mExchangeView = null;
    public AlertDialog      mBirdDialog = null;
    public ChatPickerLayout mChatPicker = null;
    public BirdPickerLayout mBirdPicker = null;
    /** pending chat string */
    public String           mChatString = null;

    /** chat views */
    public ChatView         mChatLeft = null;
    public ChatView         mChatTop = null;
    public ChatView         mChatRight = null;
    public ChatView         mChatBottom = null;

    /** buttons */
    public CircleButtonView mExitBtn = null;
    public CircleButtonView mChatBtn = null;
    public SquareButtonView mScoreBoardBtn = null;
    public TimeButtonView	mTimeBtn = null;
    public TichuButtonView	mTichuBtn = null;

    public CircleSwitchView mExchangeBtn = null;
    public DiscardSwitchView mDiscardBtn = null;
    public AutoPassView     mAutoPassBtn = null;
    public CircleSwitchView mPassBtn = null;

    /**
     * LocalGameThread in single or host mode, RemoteGameThread otherwise; code that casts it to
     * LocalGameThread relies on the first case.
     */
    MyThread                mGame = null;
    /** game ended */
    boolean                 mStopted = false;


    @Override
    public void onCreateCore() {
        super.onCreateCore();

        // Views are inflated and the screen size refreshed before any layout code runs, because
        // initChatView reads global_v.screenSize to size the chat views.
        setContentView(R.layout.activity_board);
        global_util.setKeepScreenOn(this, true);

        global_v.reloadScreenSize(getWindowManager().getDefaultDisplay());

        mLayout = (RelativeLayout)findViewById(R.id.main_layout);
        mLayout.setBackgroundColor(define_v.COLOR_BOARD_THEME);
        mFooter = (RelativeLayout)findViewById(R.id.main_footer);

        mLayoutLeft = (RelativeLayout)findViewById(R.id.board_left);
        mLayoutTop = (RelativeLayout)findViewById(R.id.board_top);
        mLayoutRight = (RelativeLayout)findViewById(R.id.board_right);
        mLayoutBottom = (RelativeLayout)findViewById(R.id.board_bottom);

        // initLayout must run first: it creates the chat views, result view and pickers that
        // reloadProfile and later methods use.
        initLayout();
        initButton();
    }

    @Override
    public void onCreatePending() {
        super.onCreatePending();

        // game thread
        if (global_v.mSingleMode || global_v.mHostMode) {
            // Host mode also runs the game locally, so both single and host play use
            // LocalGameThread, and addNetPlayer can only work in those modes.
            mGame = new LocalGameThread();
        } else {
            mGame = new RemoteGameThread();
        }
        startGame();

        // The profile refresh is posted to the UI thread, so it runs after this method returns,
        // even though the thread has already been started.
        reloadProfile();
    }

    @Override
    public void onBackPressed() {
        if (mStopted == true) {
            finish();
        } else {
            if (global_v.mSingleMode) {
                ((LocalGameThread)mGame).suspend(true);
            }

            // dialog
            showExitDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // game end!
                    if (global_v.mSingleMode == false && global_v.mHostMode) {
                        onHostExit();
                    } else {
                        finish();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (global_v.mSingleMode) {
                        ((LocalGameThread)mGame).suspend(false);
                    }
                }
            });
        }
    }

    /**
     * Second confirmation for a host leaving a networked game: confirm finishes the activity, and
     * cancel leaves the game running as it was.
     */
    public void onHostExit() {
        showHostExitDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Shows the dialog without blocking and always returns true; the listeners carry the outcome.
     */
    public boolean showHostExitDialog(DialogInterface.OnClickListener confirmed,
                                  DialogInterface.OnClickListener canceled) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_exit)
                .setMessage(R.string.dialog_host_exit_content)
                .setPositiveButton(R.string.confirm, confirmed)
                .setNegativeButton(R.string.cancel, canceled);
        builder.show();
        return true;
    }

    @Override
    public void onPause() {
        // check auto pass
        if (global_v.mSingleMode) {
            onBackPressed();
        } else {
            if (mAutoPassBtn.isChecked() == false) {
                mAutoPassBtn.onMyTouched();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // check auto pass
        if (global_v.mSingleMode == false) {
            // Undoes the auto pass set in onPause only when getAutoType returns -1, so an auto
            // pass with a set type stays on after resume.
            if (mAutoPassBtn.getAutoType() == -1 && mAutoPassBtn.isChecked()) {
                mAutoPassBtn.onMyTouched();
            }
        }

        super.onResume();
    }

    @Override
    public void finish() {
        // The room thread is terminated before the activity closes. The 500 ms sleep then blocks
        // the calling thread before super.finish; an interruption only prints the stack trace and
        // finishing continues.
        if (global_v.mRoomThread != null) {
            global_v.mRoomThread.terminate();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        super.finish();
    }

    /** subfunction for oncreate */
    private void initLayout() {
        // make background
        int height = global_v.getCardHeadHeight()/2;

        RelativeLayout back = (RelativeLayout)findViewById(R.id.background_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RoundImageView backgroundView = new RoundImageView(this);
        backgroundView.setColor(0xff55ff55, 0xff005500, 2);
        // Insets the green board area by 1.5 card-head widths on each side, one head height at the
        // top and 1.5 head heights at the bottom.
        params.setMargins((int)(global_v.getCardHeadWidth()*1.5), (global_v.getCardHeadHeight()),
                (int)(global_v.getCardHeadWidth()*1.5), (int)(global_v.getCardHeadHeight()*1.5));
        back.addView(backgroundView, params);

        // set left card deck view
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)mLayoutLeft.getLayoutParams();
        params1.width = height;
        mLayoutLeft.setLayoutParams(params1);

        // Left hand: cards are turned and laid sideways (height and width swapped) in a vertical
        // stack. Each card sits half a head width below the one before, so with a unit of 20 px
        // three cards get top margins 0, 20 and 40. Later cards are added later and so draw over
        // earlier ones.
        mDeckViewLeft = new CardDeckView(this) {
            @Override
            public void alignView() {   //action
                removeAllViews();
                int unit = global_v.getCardHeadWidth() / 2;

                int idx = 0;
                for (CardView v : mList) {
                    v.turn(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(global_v.getCardHeight(), global_v.getCardWidth());
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.topMargin = idx * unit;
                    addView(v, params);
                    idx ++;
                }
            }
        };
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(global_v.getCardHeight(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Direction values follow the seat numbering: 0 left, 2 right, 1 top, 3 bottom.
        mDeckViewLeft.setDirection(0);
        mLayoutLeft.addView(mDeckViewLeft, params2);

        // set right card deck view
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)mLayoutRight.getLayoutParams();
        params3.width = height;
        mLayoutRight.setLayoutParams(params3);

        mDeckViewRight = new CardDeckView(this) {
            @Override
            public void alignView() {   //action
                removeAllViews();
                int unit = global_v.getCardHeadWidth() / 2;

                // Right hand counts down from the last index, so the first card in mList is placed
                // lowest. With three cards and a 20 px unit the margins are 40, 20 and 0, which
                // mirrors the left hand.
                int idx = mList.size() - 1;
                for (CardView v : mList) {
                    v.turn(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(global_v.getCardHeight(), global_v.getCardWidth());
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.topMargin = idx * unit;
                    addView(v, params);
                    idx --;
                }
            }
        };
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(global_v.getCardHeight(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        mDeckViewRight.setDirection(2);
        mLayoutRight.addView(mDeckViewRight, params4);

        // set top card deck view
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)mLayoutTop.getLayoutParams();
        params5.height = height;
        mLayoutTop.setLayoutParams(params5);

        mDeckViewTop = new CardDeckView(this) {
            @Override
            public void alignView() {   //action
                removeAllViews();
                // The top hand uses upright cards spaced a full head width apart horizontally, not
                // half like the side hands.
                int unit = global_v.getCardHeadWidth();


                int idx = 0;
                for (CardView v : mList) {
                    v.turn(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.leftMargin = idx * unit;
                    addView(v, params);
                    idx ++;
                }
            }
        };
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, global_v.getCardHeight());
        params6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mDeckViewTop.setDirection(1);
        mLayoutTop.addView(mDeckViewTop, params6);

        // set bottom card deck view
        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams)mLayoutBottom.getLayoutParams();
        params7.height = height*4;
        mLayoutBottom.setLayoutParams(params7);
        // The bottom (own) hand keeps the default CardDeckView layout. A right margin of one
        // button height is applied to it.
        mDeckViewBottom = new CardDeckView(this);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, global_v.getCardHeight());
        params8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params8.setMargins(0,0, global_v.getBtnHeight(), 0);
        mDeckViewBottom.setDirection(3);
        mLayoutBottom.addView(mDeckViewBottom, params8);

        // set extra view
        mYongSelecter = new YongSelecter(this);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params9.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mYongSelecter, params9);

        // center card decks
        mDeckViewCenterCache = new CardDeckViewCenter(this);
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, global_v.getCardHeight());
        params10.addRule(RelativeLayout.CENTER_IN_PARENT);
        mYongSelecter.addView(mDeckViewCenterCache, params10);

        mDeckViewCenter = new CardDeckViewCenter(this);
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, global_v.getCardHeight());
        params11.addRule(RelativeLayout.CENTER_IN_PARENT);
        mYongSelecter.addCenterView(mDeckViewCenter, params11);

        // chat views
        mChatLeft = new ChatView(this);
        mChatLeft.setDir(0);
        mChatTop = new ChatView(this);
        mChatTop.setDir(1);
        mChatRight = new ChatView(this);
        mChatRight.setDir(2);
        mChatBottom = new ChatView(this);
        mChatBottom.setDir(3);

        // initChatView must come before reloadProfile, because it creates mResultView, which
        // reloadProfile calls. The anim layer is added after the chat layer so it sits above it,
        // and the chat picker is raised last.
        initChatView();
        initAnimLayout();
        reloadProfile();

        mChatPicker.bringToFront();
    }

    /**
     * Fills each seat's profile view from global_v.mProfiles by seat index, so the list must hold
     * at least four entries. The work is posted to the UI thread, which lets the game thread call
     * this too.
     */
    public void reloadProfile() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Profile> profiles = global_v.mProfiles;

                mChatLeft.mProfileView.setProfile(profiles.get(0));
                mChatLeft.mProfileView.setIdNum(profiles.get(0).mId);
                mChatTop.mProfileView.setProfile(profiles.get(1));
                mChatTop.mProfileView.setIdNum(profiles.get(1).mId);
                mChatRight.mProfileView.setProfile(profiles.get(2));
                mChatRight.mProfileView.setIdNum(profiles.get(2).mId);
                mChatBottom.mProfileView.setProfile(profiles.get(3));
                mChatBottom.mProfileView.setIdNum(profiles.get(3).mId);

                mChatLeft.mProfileView.invalidate();
                mChatTop.mProfileView.invalidate();
                mChatRight.mProfileView.invalidate();
                mChatBottom.mProfileView.invalidate();
                mChatLeft.invalidate();
                mChatTop.invalidate();
                mChatRight.invalidate();
                mChatBottom.invalidate();

                // The result overlay is also refreshed so its profiles match the seats.
                mResultView.loadProfiles();
            }
        });
    }

    private void initChatView() {
        // chat picker for ChatView
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mChatPicker = new ChatPickerLayout(this);
        mChatPicker.setParent(mLayout);
        mChatPicker.setId(140);
        mChatPicker.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBirdPicker = new BirdPickerLayout(this);
        mBirdPicker.setParent(mLayout);
        mBirdPicker.setId(141);
        mBirdPicker.setLayoutParams(params1);


        RelativeLayout chatView = new RelativeLayout(this);

        mResultView = new ResultLayout(this);
        mResultView.loadProfiles();
        mExchangeView = new ExchangeLayout(this);

        // Each side chat view gets half the screen width left after removing two card-head
        // heights. For example, 1920 px wide with a 100 px head height gives (1920 - 200) / 2 =
        // 860 px.
        int localWidth = (global_v.screenSize.x - global_v.getCardHeadHeight()*2) / 2;
        int localHeight = global_v.getBoardChatHeight();
        params = new RelativeLayout.LayoutParams(localWidth, localHeight*2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The top chat is pushed right by two chat heights, and the left and right chats start two
        // chat heights down. The bottom chat is three chat heights tall, pinned to the bottom and
        // shifted one chat height right.
        params.setMargins(localHeight*2, 0, 0, 0);
        chatView.addView(mChatTop, params);

        params = new RelativeLayout.LayoutParams(localWidth, localHeight*2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.topMargin = localHeight*2;
        chatView.addView(mChatLeft, params);

        params = new RelativeLayout.LayoutParams(localWidth, localHeight*2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = localHeight*2;
        chatView.addView(mChatRight, params);

        params = new RelativeLayout.LayoutParams(localWidth, localHeight*3);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(localHeight, 0, 0, 0);
        chatView.addView(mChatBottom, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mResultView.setLayoutParams(params);
        // The result overlay is handed chatView through addParentView; chatView itself is added to
        // mLayout further down.
        mResultView.addParentView(chatView);

        mResultView.initShow(0,0,1);


        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mExchangeView.setLayoutParams(params);
        mExchangeView.addParentView(mLayout);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // chatView is inset two thirds of a head height on the left, top and right, and 1.5 head
        // heights at the bottom.
        params.leftMargin = global_v.getCardHeadHeight()*2/3;
        params.topMargin = global_v.getCardHeadHeight()*2/3;
        params.rightMargin = global_v.getCardHeadHeight()*2/3;
        params.bottomMargin = (int)(global_v.getCardHeadHeight()*(1.5));

        mLayout.addView(chatView, params);

        // default chat
        mChatLeft.chat("left");
        mChatTop.chat("top");
        mChatRight.chat("right");
        mChatBottom.chat("bottom");
    }

    private void initAnimLayout() {
        // anim layout for card effect
        mLayoutAnim = new AnimLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mLayoutAnim, params);
        mLayoutAnim.bringToFront();
    }

    /**
     * The ABOVE rules rely on these ids to stack buttons. On the left, auto pass (111) sits above
     * pass (110). On the right, tichu (121) sits above discard (120), and time (122) above tichu.
     * Exchange has no id and shares discard's bottom-right spot. Changing an id breaks the
     * stacking.
     */
    private void initButton() {

        // init buttons
        mExitBtn = new CircleButtonView(this) {
            @Override
            public void onMyTouched() {
                super.onMyTouched();
                onBackPressed();
            }
        };
        mExitBtn.setTextStandard(R.string.btn_exit);
        mExitBtn.setColor(define_v.COLOR_EXIT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLayout.addView(mExitBtn, params);

        mChatBtn = new CircleButtonView(this) {
            @Override
            public void onMyTouched() {
                super.onMyTouched();
                showChatPicker();
            }
        };
        // The chat button is always created, so convertButtonMode and enable can use it
        // unconditionally, but it is placed on the board only outside single mode.
        if (global_v.mSingleMode == false) {
            mChatBtn.setTextStandard(R.string.btn_chat);
            mChatBtn.setId(130);

            params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mLayout.addView(mChatBtn, params);
        }

        // Touches toggle the score overlay with a local flag: odd touches slide it in and even
        // touches slide it out, each over 1000 ms. Unlike the other buttons, super.onMyTouched is
        // not called.
        mScoreBoardBtn = new SquareButtonView(this) {
            boolean clicked = false;
            @Override
            public void onMyTouched() {
                clicked = !clicked;
                if (clicked) {
                    mResultView.showAnim(1, 1000);
                } else {
                    mResultView.hideAnim(1, 1000);
                }
            }
        };
        mScoreBoardBtn.setText(R.string.btn_score);
        mScoreBoardBtn.setId(131);
        mScoreBoardBtn.setImageResource(R.drawable.pull_down);

        // Two buttons wide and half a button tall. The right margin of one button height places it
        // just left of the top-right chat button.
        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight() * 2, global_v.getBtnHeight() / 2);
        params.setMargins(0,0, global_v.getBtnHeight(), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayout.addView(mScoreBoardBtn, params);

        mAutoPassBtn = new AutoPassView(this);
        mAutoPassBtn.setId(111);
        // The auto pass button always exists, so other code can query it, but it is only placed on
        // the board when licence_v.user_auto_type is not -1.
        if (licence_v.user_auto_type != -1) {
            mAutoPassBtn.setAutoType(licence_v.user_auto_type);

            params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ABOVE,110);
            mLayout.addView(mAutoPassBtn, params);
        }

        mTimeBtn = new TimeButtonView(this);
        mTimeBtn.setId(122);

        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ABOVE,121);
        mLayout.addView(mTimeBtn, params);

        mTichuBtn = new TichuButtonView(this);
        mTichuBtn.setId(121);

        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ABOVE,120);
        mLayout.addView(mTichuBtn, params);

        mPassBtn = new CircleSwitchView(this);
        mPassBtn.setTextStandard(R.string.btn_pass);
        mPassBtn.setId(110);

        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(mPassBtn, params);

        mDiscardBtn = new DiscardSwitchView(this);
        mDiscardBtn.setTextStandard(R.string.btn_discard);
        mDiscardBtn.setId(120);

        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(mDiscardBtn, params);

        mExchangeBtn = new CircleSwitchView(this);
        mExchangeBtn.setTextStandard(R.string.btn_exchange);

        params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(mExchangeBtn, params);

        // Switching to BTN_NONE first hides every button; BTN_MIN then shows only exit and chat.
        convertButtonMode(BTN_NONE);
        convertButtonMode(BTN_MIN);
        mExitBtn.enable(true);
        mChatBtn.enable(true);
        mAutoPassBtn.enable(true);
    }

    // convert button mode
    public void convertButtonMode(int mode) {
        mBtnMode = mode;

        switch (mBtnMode) {
            case BTN_NONE:
                mExitBtn.hide(0, 1000);
                mChatBtn.hide(2, 1000);
                mAutoPassBtn.hide(0, 1000);
                mPassBtn.hide(0, 1000);
                mTimeBtn.hide(2, 1000);
                mTichuBtn.hide(2, 1000);
                mExchangeBtn.hide(2, 1000);
                mDiscardBtn.hide(2, 1000);

                break;
            case BTN_MIN:
                mExitBtn.show(0, 1000);
                mChatBtn.show(2, 1000);
                mAutoPassBtn.hide(0, 1000);
                mPassBtn.hide(0, 1000);
                mTimeBtn.hide(2, 1000);
                mExchangeBtn.hide(2, 1000);
                mDiscardBtn.hide(2, 1000);

                break;
            case BTN_LARGE:
                mExitBtn.show(0, 1000);
                mChatBtn.show(2, 1000);
                mAutoPassBtn.hide(0, 1000);
                mPassBtn.show(0, 1000);
                mExchangeBtn.hide(2, 1000);
                mDiscardBtn.hide(2, 1000);

                break;
            case BTN_EXCHANGE:
                mExitBtn.show(0, 1000);
                mChatBtn.show(2, 1000);
                mAutoPassBtn.hide(0, 1000);
                mPassBtn.hide(0, 1000);
                mExchangeBtn.show(2, 1000);
                mDiscardBtn.hide(2, 1000);

                break;
            case BTN_GAME:
                mExitBtn.show(0, 1000);
                mChatBtn.show(2, 1000);
                mAutoPassBtn.show(0, 1000);
                mPassBtn.show(0, 1000);
                mExchangeBtn.hide(2, 1000);
                mDiscardBtn.show(2, 1000);

                break;
            case BTN_MAX:
                mExitBtn.show(0, 1000);
                mChatBtn.show(2, 1000);
                mAutoPassBtn.show(0, 1000);
                mPassBtn.show(0, 1000);
                mTichuBtn.show(2, 1000);
                mExchangeBtn.show(2, 1000);
                mDiscardBtn.show(2, 1000);

                break;
        }
    }

    @Override
    public void onDestroyCore() {
        // The game thread is terminated before the activity's own teardown.
        stopGame();

        super.onDestroyCore();
    }

    /**
     * Opens the text entry screen with an empty "data" extra and request code 10, but only if
     * lockActivity(true) returns true.
     */
    public void showChatActivity() {
        if (lockActivity(true)) {
            Intent intent = new Intent(this, TextActivity.class);
            // intent data set
            intent.putExtra("data", "");
            startActivityForResult(intent, 10);
        }
    }

    /** card game start */
    private void startGame() {
        mGame.start();
    }

    private void stopGame() {
        global_util.printf("stopped!");
        mGame.terminate();
    }

    /**
     * Re-initializes all four hand views on the UI thread, so the game thread may call it
     * directly.
     */
    public void reload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDeckViewLeft.initView();
                mDeckViewTop.initView();
                mDeckViewRight.initView();
                mDeckViewBottom.initView();
            }
        });
    }

    /**
     * Clears each seat's chat view on the UI thread when a new game starts.
     */
    public void onGameRestart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChatLeft.reset();
                mChatTop.reset();
                mChatRight.reset();
                mChatBottom.reset();
            }
        });
    }

    /**
     * Only sets the flag; from then on onBackPressed finishes without the exit dialog.
     */
    public void onGameEnd() {
        mStopted = true;
    }

    /**
     * Disables the exchange button and lets the bottom hand's cards move freely. It then resets
     * and shows the exchange view, closing the chat picker first. The anim layer is raised last so
     * cards dragged into the exchange slots draw above it.
     */
    public void showExchange() {
        mExchangeBtn.enable(false);
        mDeckViewBottom.setFreeMove(true);
        mExchangeView.initData();
        hideChatPicker();
        mExchangeView.show();
        // set anim layout
        mLayoutAnim.bringToFront();
    }

    /**
     * Reverses showExchange: locks the bottom hand again, hides the exchange view and clears
     * whatever card the anim layer was holding.
     */
    public void hideExchange() {
        mExchangeBtn.enable(false);
        mDeckViewBottom.setFreeMove(false);
        mExchangeView.hide();
        mLayoutAnim.resetCard();
    }

    public void showChatPicker() {
        mChatPicker.showAnim(1, 300);
    }

    public void hideChatPicker() {
        mChatPicker.hideAnim(1, 300);
    }

    /**
     * Both selecter calls post to the UI thread; getYongSelecterResult reads the value directly on
     * the calling thread.
     */
    public void showYongSelecter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mYongSelecter.showSelecter();
            }
        });
    }

    public void hideYongSelecter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mYongSelecter.hideSelecter();
            }
        });
    }

    public int getYongSelecterResult() {
        return mYongSelecter.getNumber();
    }


    public void showBirdPicker() {
        // The chat picker is closed first so the two pickers are not open together.
        hideChatPicker();
        mBirdPicker.showAnim(1, 300);
    }

    public void hideBirdPicker() {
        mBirdPicker.hideAnim(1, 300);
    }

    /** picked number, or -1 if none; resets the picker once read */
    public int getBirdPickerResult() {
        final int num = mBirdPicker.getNumber();

        // The picker is reset only when a number was actually picked.
        if (num != -1) {
            mBirdPicker.reset();
        }

        return num;
    }

    /** pending chat string, or null; cleared once read */
    public String getChatPickerResult() {
        // Reading the pending string clears it, so each chat message is returned once.
        if (mChatString != null) {
            String out = mChatString;
            mChatString = null;
            return out;
        }
        return null;
    }

    /**
     * The list must hold at least 12 values: indices 0 to 10 are logged, and 0 to 11 are passed to
     * the result view in order on the UI thread.
     */
    public void initResult(final ArrayList<Integer> arg) {
        for (int i = 0 ; i < 11; i++) {
            global_util.printf(" "+i+" : "+String.valueOf(arg.get(i)));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mResultView.show(arg.get(0), arg.get(1),
                        arg.get(2), arg.get(3),
                        arg.get(4), arg.get(5),
                        arg.get(6), arg.get(7),
                        arg.get(8), arg.get(9),
                        arg.get(10), arg.get(11));
            }
        });
    }

    /**
     * Same steps as initResult: logs indices 0 to 10, then shows all 12 values on the UI thread.
     */
    public void showResult(final ArrayList<Integer> arg) {
        for (int i = 0 ; i < 11; i++) {
            global_util.printf(" "+i+" : "+String.valueOf(arg.get(i)));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mResultView.show(arg.get(0), arg.get(1),
                        arg.get(2), arg.get(3),
                        arg.get(4), arg.get(5),
                        arg.get(6), arg.get(7),
                        arg.get(8), arg.get(9),
                        arg.get(10), arg.get(11));
            }
        });
    }

    public void setCenterWithAnim(int from, CardDeck deck, boolean incoming) {
        // The outgoing deck is copied into the cache view before the center view takes the new
        // one. The cache view is what slides away when incoming is false.
        if (mDeckViewCenter.mDeck != null) {
            mDeckViewCenterCache.setCardDeck(mDeckViewCenter.mDeck);
            mDeckViewCenterCache.setProfileView(mDeckViewCenter.mPro.getProfile());
        }
        // The new deck is set before the animation starts, so for an outgoing move the center
        // already shows the new deck while the cached one slides away.
        mDeckViewCenter.setCardDeck(deck);
        TranslateAnimation anim = null;
        // from uses the seat numbering used throughout: 0 left, 1 top, 2 right, 3 bottom. With
        // incoming true the new deck slides in from that player's side by half the parent size and
        // decelerates. With incoming false the cached deck slides out toward that side and
        // accelerates.
        switch (from) {
            // from must be 0 to 3, because the code after the switch uses anim without checking
            // for null. For example, from 0 with incoming true starts the deck half the parent
            // width to the left; in a 1000 px wide parent it starts 500 px left and ends centered.
            case 3:
                if (incoming) {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 0);
                } else {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0.5f);
                }
                break;
            case 0:
                if (incoming) {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.5f,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0);
                } else {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, -0.5f,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0);
                }
                break;

            case 2:
                if (incoming) {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0);
                } else {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0);
                }
                break;
            case 1:
                if (incoming) {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, -0.5f,
                            Animation.RELATIVE_TO_PARENT, 0);
                } else {
                    anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, -0.5f);
                }
                break;
            default:
                break;
        }

        // Incoming decks slow down as they arrive, and outgoing decks speed up as they leave; both
        // take 500 ms.
        if (incoming) {
            anim.setInterpolator(new DecelerateInterpolator());
        } else {
            anim.setInterpolator(new AccelerateInterpolator());
        }
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When either animation ends, the cache view gets an empty deck, so the previous
                // deck disappears once the move is over.
                mDeckViewCenterCache.setCardDeck(new CardDeck());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (incoming) {
            // Only an incoming deck updates the center profile, taken from the mover's seat in
            // global_v.mProfiles when that list exists.
            if (global_v.mProfiles != null)
                mDeckViewCenter.setProfileView(global_v.mProfiles.get(from));
            mDeckViewCenter.startAnimation(anim);
        } else
            mDeckViewCenterCache.startAnimation(anim);
    }

    /**
     * Forwards one drag event for a card to the exchange view and the anim layer. On ACTION_DOWN,
     * any of the three exchange slots holding the same card is cleared, so lifting a card removes
     * it from its slot.
     */
    public void dragCardAnim(CardView cv, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < 3; i++) {
                CardView c;
                switch (i) {
                    case 0 : c = mExchangeView.mLeft; break;
                    case 1 : c = mExchangeView.mTop; break;
                    case 2 : c = mExchangeView.mRight; break;
                    default: c = mExchangeView.mLeft;
                }
                if (cv.mCard.isSame(c.mCard)) {
                    c.setCard(null);
                }
            }
        }

        // On ACTION_UP the event is briefly turned into ACTION_DOWN and shifted by the exchange
        // view's screen position before being dispatched, so the drop reaches the exchange view as
        // a press at the drop point.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int act = event.getAction();
            event.setAction(MotionEvent.ACTION_DOWN);

            int[] location = new int[2];
            mExchangeView.getLocationOnScreen(location);

            event.offsetLocation(-location[0],-location[1]);
            mExchangeView.dispatchTouchEvent(event);

            // The offset and action are restored so the anim layer below receives the event
            // unchanged.
            event.offsetLocation(location[0],location[1]);
            event.setAction(act);
        }
        mLayoutAnim.onFakeTouch(cv, event);
    }

    /**
     * Returns the three chosen cards in the order left, top, right, or null unless all three slots
     * are filled.
     */
    public ArrayList<Card> getExchangedCard() {
        ArrayList<Card> list = null;

        if (mExchangeView.mLeft.mCard != null && mExchangeView.mTop.mCard != null
                && mExchangeView.mRight.mCard != null) {
            list = new ArrayList<Card>();
            list.add(mExchangeView.mLeft.mCard);
            list.add(mExchangeView.mTop.mCard);
            list.add(mExchangeView.mRight.mCard);
        }

        return list;
    }

    /**
     * Routes a tichu call to that seat's profile view; seat values outside 0 to 3 are ignored.
     */
    public void showTichu(int from, int type, int time) {
        switch (from) {
            case 0:
                mChatLeft.mProfileView.showTichu(type, time);
                break;
            case 1:
                mChatTop.mProfileView.showTichu(type, time);
                break;
            case 2:
                mChatRight.mProfileView.showTichu(type, time);
                break;
            case 3:
                mChatBottom.mProfileView.showTichu(type, time);
                break;
        }
    }

    /**
     * Marks the start or end of a seat's turn on its profile view; other seat values are ignored.
     */
    public void showTurn(int from, boolean start) {
        switch (from) {
            case 0:
                mChatLeft.mProfileView.showTurn(start);
                break;
            case 1:
                mChatTop.mProfileView.showTurn(start);
                break;
            case 2:
                mChatRight.mProfileView.showTurn(start);
                break;
            case 3:
                mChatBottom.mProfileView.showTurn(start);
                break;
        }
    }

    /**
     * Shows a medal on the given seat's profile view; other seat values are ignored.
     */
    public void showMedal(int from, int type, int time) {
        switch (from) {
            case 0:
                mChatLeft.mProfileView.showMedal(type, time);
                break;
            case 1:
                mChatTop.mProfileView.showMedal(type, time);
                break;
            case 2:
                mChatRight.mProfileView.showMedal(type, time);
                break;
            case 3:
                mChatBottom.mProfileView.showMedal(type, time);
                break;
        }

    }

    @Override
    public void exitWith(String msg) {
        Intent ret = new Intent();
        ret.putExtra("notice", msg);
        // A result code of -1 equals Activity.RESULT_OK, and the message is returned under the
        // "notice" extra.
        setResult(-1, ret);
        finish();
    }

    /**
     * Valid only when the local game thread was chosen (single or host mode), because of the cast;
     * it always returns -2.
     */
    public int addNetPlayer(ClientThread player, String name, int type) {
        global_util.printf(" add on board ");
        ((LocalGameThread)mGame).addNetPlayer(player, name, type);
        return -2;
    }

    @Override
    protected void setAdHeader() {
        // The ad container is placed centered at the top of mChatTop's parent, the chatView built
        // in initChatView. mChatTop is then raised so it draws above the ad.
        RelativeLayout adView = new RelativeLayout(this);
        setAdFooter(adView, R.string.admob_title);
        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout layout = (RelativeLayout) mChatTop.getParent();
        layout.addView(adView, params);

        mChatTop.bringToFront();
    }

}
