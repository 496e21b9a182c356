/*
 * Runs one level of an idiom crossword. The presenter loads the level, and showQuestion turns it
 * into a Game, a 10×10 board (cellBeans) and a bottom row of candidate characters. Tapping a
 * candidate calls fillCandidate. That method moves the character onto the selected square, checks
 * the idioms that pass through that square, locks right ones, flags wrong ones and moves the
 * selection. When the board is full, it submits the answer. Paid tips (presenter) and rewarded
 * videos both fill the selected square with its answer. selectedIndex, cellBeans, game and
 * errorCells are shared by every handler, and all of them need showQuestion to have run first.
 */
package com.evvolor.edulist.ui.idiom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvolor.edulist.R;
import com.evvolor.edulist.adapter.IdiomBottomAdapter;
import com.evvolor.edulist.adapter.IdiomQuestionAdapter;
import com.evvolor.edulist.core.bean.IdiomNewAllBean;
import com.evvolor.edulist.core.bean.IdiomQuestionAllBean;
import com.evvolor.edulist.core.bean.IdiomSubmitResultBean;
import com.evvolor.edulist.core.bean.IdiomTipsAnswerBean;
import com.evvolor.edulist.core.config.ThirdPartConfig;
import com.evvolor.edulist.core.contact.IdiomQuestionContact;
import com.evvolor.edulist.core.game.core.Game;
import com.evvolor.edulist.core.game.core.GameCandidate;
import com.evvolor.edulist.core.game.core.GameCell;
import com.evvolor.edulist.core.game.core.GameException;
import com.evvolor.edulist.core.game.core.GameIdiomStatistics;
import com.evvolor.edulist.core.game.core.GameStatistics;
import com.evvolor.edulist.core.game.core.GameWordContainer;
import com.evvolor.edulist.core.log.Logger;
import com.evvolor.edulist.core.mvp.BaseActivity;
import com.evvolor.edulist.core.presenter.IdiomQuestionPresenter;
import com.evvolor.edulist.core.utils.ActivityCache;
import com.evvolor.edulist.core.utils.GlideUtils;
import com.evvolor.edulist.core.utils.KVUtils;
import com.evvolor.edulist.databinding.ActivityQuestionBinding;
import com.evvolor.edulist.ui.dialog.FreeTipNoneDialog;
import com.evvolor.edulist.ui.dialog.GuessNoneDialog;
import com.evvolor.edulist.utils.SoundPoolUtil;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdVideo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The presenter calls back into this activity through showQuestion, showTips, showSubmitResult and
 * onError. The binding and presenter types are fixed by BaseActivity's generic parameters.
 */
public class IdiomQuestionActivity extends BaseActivity<ActivityQuestionBinding, IdiomQuestionPresenter> implements IdiomQuestionContact.IIdiomQuestionView {
    IdiomQuestionAdapter questionAdapter;
    IdiomBottomAdapter bottomAdapter;
    /**
     * Goes up by one for each fill whose check finds wrong idioms and no right one. It is sent
     * with submitAnswer when the board is full.
     */
    int wrongCount;

    //当前选择点击格子
    private int selectedIndex;
    //棋盘
    private Game game;
    //格子数据源
    private ArrayList<IdiomNewAllBean> cellBeans;
    //错误格子
    private Map<Integer, IdiomNewAllBean> errorCells = new HashMap<>();
    //免费提示次数
    private int freeTipsCount;

    /**
     * Set first from the launching intent, then overwritten by buildCells with the level in the
     * question data. The success screen receives it as curLevelId.
     */
    private int curLevel;

    /**
     * Created lazily and reused. Its listeners are set again each time it is shown.
     */
    private FreeTipNoneDialog freeTipDialog;

    private GuessNoneDialog guessDialog;
    /**
     * Replaced on every free-tip click. The listener reads it to show the ad once prepared, and
     * onDestroy releases it.
     */
    private YdVideo videoAd;

    /**
     * Sets the background and reads the level from the intent. Then it wires the three buttons,
     * sets up the board grid and the candidate grid with entry animations, and asks the presenter
     * for the level. Data arrives later through showQuestion. Every click sound in this class
     * plays only when the "main_effect" preference is on, and it defaults to on.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.main_bg);
        if (getIntent() != null) {
            curLevel = getIntent().getIntExtra("curLevelId", 0);
            mBinding.guanqiaTitle.setText("第 " + curLevel + " 关");
        }
        subscribeClick(mBinding.backImg, this::onBackClick);
        subscribeClick(mBinding.questionTip, this::onTipClick);
        subscribeClick(mBinding.questionFreeTip, this::onFreeTipClick);
        questionAdapter = new IdiomQuestionAdapter();
        // Ten columns match the 100 beans built by buildCells, so adapter position p is row p/10,
        // column p%10. For example, 23 is row 2, column 3.
        mBinding.questionRv.setLayoutManager(new GridLayoutManager(mContext, 10));
        mBinding.questionRv.setAdapter(questionAdapter);
        bottomAdapter = new IdiomBottomAdapter();
        mBinding.bottomRv.setLayoutManager(new GridLayoutManager(mContext, 9));
        mBinding.bottomRv.setAdapter(bottomAdapter);
        playLayoutAnimation(R.anim.question__scal_anim, mBinding.questionRv);
        playLayoutAnimation(R.anim.question_anim, mBinding.bottomRv);
        mPresenter.loadQuestion();
        questionAdapter.setOnItemClickListener(this::onQuestionItemClick);
        bottomAdapter.setOnItemClickListener(this::onBottomItemClick);
    }

    private void onBackClick(Object unit) throws Exception {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        finish();
    }

    //提示
    private void onTipClick(Object unit) throws Exception {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        showProgress();
        mPresenter.requestTips();
    }

    //广告
    private void onFreeTipClick(Object unit) throws Exception {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        showVideoAd();
    }


    //点击棋盘
    private void onQuestionItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameWordContainer cell = cellBeans.get(position).gameCell;
        if (cell == null) {
            return;
        }
        try {
            //单机棋盘重置格子文字
            if (cell.getWord() != null) {
                //如果当前文字来自底部候选，则将其放回到底部
                if (cell.getWord().getOriginCandidate() != null) {
                    //当前选中的格子（或者原有的正确的时候，则不能放回）
                    if (!cell.getWord().getLocked()) {
                        if (KVUtils.getBoolean("main_effect", true)) {
                            SoundPoolUtil.playSound(R.raw.click_btn);
                        }
                        // Moves the character back into the candidate slot it came from and
                        // empties the square, so the next candidate tap fills this square.
                        game.swapWord(cell, cell.getWord().getOriginCandidate());
                        // Clears the old flag before setting the new one, so only one bean is
                        // marked selected.
                        cellBeans.get(selectedIndex).select = false;
                        cellBeans.get(position).select = true;
                        selectedIndex = position;
                        // Both grids refresh because the swap changed a board square and a
                        // candidate slot.
                        questionAdapter.notifyDataSetChanged();
                        bottomAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                //空白格选择
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn);
                }
                cellBeans.get(selectedIndex).select = false;
                cellBeans.get(position).select = true;
                selectedIndex = position;
                questionAdapter.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
            }
        } catch (GameException e) {
            // GameException is checked, so it is rethrown unchecked and crashes the handler
            // instead of being ignored.
            throw new RuntimeException(e);
        }
    }

    //点击底部
    private void onBottomItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A candidate slot with no character is ignored.
        GameCandidate itemBean = (GameCandidate) adapter.getItem(position);
        if (itemBean.getWord() == null) {
            return;
        }
        // The adapter position is used directly. fillCandidate indexes game.getCandidateList(),
        // which is the same list showQuestion gave the bottom adapter, so the positions line up.
        fillCandidate(position);
    }

    //弹框点击提示
    private void onGuessPositive(View view, Dialog dialog) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        dialog.dismiss();
        finish();
    }

    private void onGuessNegative(View view, Dialog dialog) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        dialog.dismiss();
        finish();
    }

    //显示广告
    private void showVideoAd() {
        showProgress();
        videoAd = new YdVideo.Builder(this).setAdUnitId(ThirdPartConfig.SDK_KEY_L).setVideoListener(new AdViewVideoListener() {

            // Looks up whichever activity is on top at call time, which is the one showing the ad.
            // It adds a top-right white text button, 175 dp down, that finishes that activity when
            // tapped.
            private void addCloseButton(Long aLong) {
                Activity topActivity = ActivityCache.getInstance().getCurrentActivity();
                TextView textView = new TextView(IdiomQuestionActivity.this);
                textView.setText("彻底关闭广告");
                textView.setTextSize(18);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.bg_close_ads);
                textView.setPadding(30, 25, 30, 25);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.topMargin = AutoSizeUtils.dp2px(IdiomQuestionActivity.this, 175);
                textView.setOnClickListener(view -> {
                    topActivity.finish();
                });
                topActivity.addContentView(textView, layoutParams);
            }

            @Override
            public void onAdClick(String s) {

            }

            @Override
            public void onVideoPrepared() {
                hideProgress();
                // The video is shown only when the SDK reports it ready.
                if (videoAd != null && videoAd.isReady()) {
                    videoAd.show();
                }
            }

            @Override
            public void onAdFailed(YdError ydError) {
                hideProgress();
            }

            @Override
            public void onVideoReward(double v) {
                Logger.debug("onVideoReward");
                // Fills the square selected at reward time, not the one selected when the ad was
                // requested.
                autoFillAnswer();
            }

            @Override
            public void onSkipVideo() {

            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
                // timer emits once after 1000 ms. observeOn moves that emission to the main
                // thread, which adding a view requires.
                Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    addCloseButton(aLong);
                });
            }

            @Override
            public void onVideoCompleted() {
                Logger.debug("onVideoCompleted");
            }
        }).build();
        videoAd.loadAd();
    }

    /**
     * A cancelable notice whose two buttons only dismiss it. The level stays open.
     */
    private void showFreeTipDialog() {
        if (freeTipDialog == null) {
            freeTipDialog = new FreeTipNoneDialog(this);
        }
        freeTipDialog.setCancelable(true);
        freeTipDialog.setOnGoClickListener((view, dialog) -> {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn);
            }
            dialog.dismiss();
        });
        freeTipDialog.setOnCloseClickListener((v, dialog1) -> {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn);
            }
            dialog1.dismiss();
        });
        freeTipDialog.show();
    }

    /**
     * Not cancelable, so the player has to press a button, and both buttons finish the activity.
     */
    private void showGuessDialog() {
        if (guessDialog == null) {
            guessDialog = new GuessNoneDialog(this);
        }
        guessDialog.setCancelable(false);
        guessDialog.setOnGoClickListener((v, dialog1) -> {
            onGuessPositive(v, dialog1);
        });
        guessDialog.setOnCloseClickListener((v, dialog1) -> {
            onGuessNegative(v, dialog1);
        });
        guessDialog.show();
    }

    /**
     * Core move. The chosen candidate goes into the selected square, and any character already
     * there is returned first. The idioms crossing that square are then scored, and the result
     * sets the marks and the next selection. selectedIndex must point at a real board square,
     * because cellMap is keyed by board index.
     */
    private void fillCandidate(int position) {
        //播放点击
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn);
        }
        GameCandidate itemBean = game.getCandidateList().get(position);
        GameCell cell = game.getCellMap().get(selectedIndex);
        // A one-element list, so statisticsByCellList scores only the idioms that pass through
        // this square.
        ArrayList<GameCell> currCells = new ArrayList<>();
        currCells.add(cell);
        try {
            //如果选中的格子已经有了文字，则将文字放回底部
            if (cell.getWord() != null) {
                game.swapWord(cell, cell.getWord().getOriginCandidate());
            }
            //选中的底部文字和当前格子交换
            game.swapWord(itemBean, cell);
            //去掉当前格子的错误状态
            for (Integer key : errorCells.keySet()) {
                if (selectedIndex == key) {
                    cellBeans.get(key).error = true;
                    cellBeans.get(key).error = false;
                    errorCells.remove(key);
                    break;
                }
            }
            //检查当前交换的文字
            GameStatistics statistics = game.statisticsByCellList(currCells);
            List<GameIdiomStatistics> rightIdiomList = statistics.getRightIdiomList();
            List<GameIdiomStatistics> wrongIdiomList = statistics.getWrongIdiomList();
            //你这个字对了，有对的就标上，然后，选中其他的空白字，，没有就不管
            if (rightIdiomList.size() > 0) {
                // Every square of each right idiom is locked, including pre-filled ones.
                for (GameIdiomStatistics rightIdiom : rightIdiomList) {
                    List<GameCell> allCellList = rightIdiom.getAllCellList();
                    allCellList.forEach(wordCell -> {
                        markRightCell(wordCell);
                    });

                }
                //选中其他空白文字
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.right);
                }
                // The next selection is the empty square with the lowest index on the whole board.
                // For example, empties at 45, 12 and 78 give 12. If no square is empty, the
                // selection stays put.
                List<GameCell> collect = game.getCellList().stream()
                        .filter(item -> item.getWord() == null)
                        .collect(Collectors.toList());
                Collections.sort(collect, new Comparator<GameCell>() {
                    @Override
                    public int compare(GameCell o1, GameCell o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                if (collect != null && collect.size() > 0) {
                    int index = collect.get(0).getIndex();
                    cellBeans.get(selectedIndex).select = false;
                    cellBeans.get(index).select = true;
                    selectedIndex = index;
                }
            } else if (wrongIdiomList.size() > 0) {//错了，就把错误的标记出来，然后，自动选中错的字，
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.error);
                }
                // Counted once per fill, no matter how many wrong idioms it produced.
                wrongCount++;
                for (GameIdiomStatistics wrongIdiom : wrongIdiomList) {
                    List<GameCell> allCellList = wrongIdiom.getAllCellList();
                    allCellList.forEach(wordCell -> {
                        markWrongCell(wordCell);
                    });
                }
                //选中错字
                List<GameCell> collect = statistics.getAllCellList().stream()
                        .filter(item -> item.getWord() != null && !item.getWord().getLocked() && item.getWord().getOriginCandidate() != null)
                        .collect(Collectors.toList());
                Collections.sort(collect, new Comparator<GameCell>() {
                    @Override
                    public int compare(GameCell o1, GameCell o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                if (collect.size() > 0) {
                    Integer index = collect.get(0).getIndex();
                    cellBeans.get(selectedIndex).select = false;
                    cellBeans.get(index).select = true;
                    selectedIndex = index;
                }
            } else {
                //没有对，也没有错，就选中其他空白字
                List<GameCell> collect = statistics.getEmptyCellList().stream()
                        .filter(item -> item.getWord() == null)
                        .collect(Collectors.toList());
                Collections.sort(collect, new Comparator<GameCell>() {
                    @Override
                    public int compare(GameCell o1, GameCell o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                if (collect != null && collect.size() > 0) {
                    int index = collect.get(0).getIndex();
                    cellBeans.get(selectedIndex).select = false;
                    cellBeans.get(index).select = true;
                    selectedIndex = index;
                }
            }
            bottomAdapter.notifyDataSetChanged();
            questionAdapter.notifyDataSetChanged();
            if (game.isFinish()) {
                cellBeans.get(selectedIndex).select = false;
                // Maps each index in slotList to the text in its square and joins the texts with
                // commas. For example, three slots holding A, B, C give "A,B,C".
                String collect = String.join(",", (List) game.slotList.stream().map(i -> getCellText(i)).collect(Collectors.toList()));
                showProgress();
                // The result comes back through showSubmitResult, or through onError, which also
                // hides the progress indicator.
                mPresenter.submitAnswer(collect, wrongCount);
            }
        } catch (GameException e) {
            throw new RuntimeException(e);
        }
    }

    //自动填充
    private void autoFillAnswer() {
        toastShort("已自动填入正确内容");
        for (GameCandidate itemBean : game.getCandidateList()) {
            if (itemBean.getWord() == null) {
                continue;
            }
            if (TextUtils.equals(cellBeans.get(selectedIndex).gameCell.getAnswer(), itemBean.getWord().getText())) {
                try {
                    fillCandidate(itemBean.getIndex());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            }
        }
    }

    //构建格子数据
    private ArrayList<IdiomNewAllBean> buildCells(IdiomQuestionAllBean idiomQuestionAllBean) throws Exception {
        curLevel = idiomQuestionAllBean.getCurLevel();
        cellBeans = new ArrayList<>();
        //整个棋盘
        game = new Game(idiomQuestionAllBean.getGameData());
        //获取空白格
        List<GameCell> collect = game.getCellList().stream()
                .filter(item -> item.getWord() == null)
                .collect(Collectors.toList());
        Collections.sort(collect, new Comparator<GameCell>() {
            @Override
            public int compare(GameCell o1, GameCell o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        // The fixed 100 matches the 10-column board. cellMap is looked up with i, so bean position
        // and board index are the same number.
        for (int i = 0; i < 100; i++) {
            IdiomNewAllBean idiomNewAllBean = new IdiomNewAllBean();
            cellBeans.add(idiomNewAllBean);
            GameCell cell = game.getCellMap().get(i);
            idiomNewAllBean.gameCell = cell;
            //默认选择第一个空格子
            if (cell != null) {
                // Compares indices, so exactly one bean, the first empty square, starts with
                // select set.
                idiomNewAllBean.select = cell.getIndex() == collect.get(0).getIndex();
            } else {
                idiomNewAllBean.select = false;
            }
            if (idiomNewAllBean.select) {
                selectedIndex = i;
            }
        }
        return cellBeans;
    }

    /**
     * Each child starts 0.2 of the animation's duration after the previous one, in adapter order.
     * A 300 ms animation gives a 60 ms stagger.
     */
    private void playLayoutAnimation(@AnimRes int resId, RecyclerView view) {
        Animation animation = AnimationUtils.loadAnimation(this, resId);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.2f);
        view.setLayoutAnimation(controller);
    }

    /**
     * Updates the tip counter, then fills the selected square the same way autoFillAnswer does,
     * but without the toast.
     */
    @Override
    public void showTips(IdiomTipsAnswerBean bean) {
        hideProgress();
        freeTipsCount = bean.getFreeTipsCount();
        // The counter badge is hidden at zero or below.
        mBinding.tipsTv.setVisibility(freeTipsCount <= 0 ? View.GONE : View.VISIBLE);
        mBinding.tipsTv.setText("" + freeTipsCount);
        for (GameCandidate itemBean : game.getCandidateList()) {
            if (itemBean.getWord() == null) {
                continue;
            }

            if (TextUtils.equals(cellBeans.get(selectedIndex).gameCell.getAnswer(), itemBean.getWord().getText())) {
                try {
                    fillCandidate(itemBean.getIndex());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            }
        }
    }

    /**
     * Shows the tip counter, builds the board and hands the candidate list to the bottom adapter.
     * The title uses curLevel as updated by buildCells. The animations are set again so they play
     * on the new items.
     */
    @Override
    public void showQuestion(IdiomQuestionAllBean idiomQuestionAllBean) {
        freeTipsCount = idiomQuestionAllBean.getFreeTipsCount();
        mBinding.tipsTv.setVisibility(freeTipsCount <= 0 ? View.GONE : View.VISIBLE);
        mBinding.tipsTv.setText("" + freeTipsCount);
        try {
            // Any exception from buildCells, such as a board with no empty square, is rethrown
            // unchecked.
            questionAdapter.setList(buildCells(idiomQuestionAllBean));
            bottomAdapter.setList(game.getCandidateList());
            mBinding.guanqiaTitle.setText("第 " + curLevel + " 关");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        playLayoutAnimation(R.anim.question__scal_anim, mBinding.questionRv);
        playLayoutAnimation(R.anim.question_anim, mBinding.bottomRv);
    }

    /**
     * Plays the success sound and takes a snapshot of the board from its drawing cache. PNG is
     * lossless and ignores the quality value. The snapshot bytes and the server's result fields go
     * to IdiomSuccessActivity, and this level closes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showSubmitResult(IdiomSubmitResultBean idiomSubmitResultBean) {
        hideProgress();
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.success2);
        }
        mBinding.questionRv.setDrawingCacheEnabled(true);
        Bitmap drawingCache = mBinding.questionRv.getDrawingCache();
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, os);
        Bundle bundle = new Bundle();
        bundle.putByteArray("bitmap", os.toByteArray());
        bundle.putInt("exp", idiomSubmitResultBean.getExp());
        bundle.putInt("score", idiomSubmitResultBean.getScore());
        bundle.putInt("exchangeType", idiomSubmitResultBean.getExchangeType());
        bundle.putInt("expExchange", idiomSubmitResultBean.getExpExchange());
        bundle.putInt("levelId", idiomSubmitResultBean.getLevelId());
        bundle.putInt("curLevelId", curLevel);
        Intent intent = new Intent(IdiomQuestionActivity.this, IdiomSuccessActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Releases the ad and the game after the superclass teardown. Either may still be null if no
     * ad was requested or no question arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoAd != null) {
            videoAd.destroy();
        }
        if (game != null) {
            game.clean();
        }
    }

    /**
     * Called for failed requests. Code 1302 opens the guess dialog, which closes the level, and
     * 1301 opens the free-tip notice. Any other code shows the server message as a toast.
     */
    @Override
    public void onError(int code, String message) {
        hideProgress();
        if (code == 1302) {
            showGuessDialog();
        } else if (code == 1301) {
            showFreeTipDialog();
        } else {
            toastShort(message);
        }
    }


    /**
     * Only valid when the square exists and holds a character. That holds for every slot once
     * game.isFinish() is true.
     */
    private String getCellText(Integer index) {
        return ((GameCell) game.getCellMap().get(index)).getWord().getText();
    }

    //标记正确的文字，锁定不能操作
    private void markRightCell(GameCell cell) {
        cell.getWord().setLocked(Boolean.TRUE);
        //去掉错误的颜色
        cellBeans.get(cell.getIndex()).error = true;
        cellBeans.get(cell.getIndex()).error = false;
        errorCells.remove(cell.getIndex(), cellBeans.get(cell.getIndex()));
    }

    //标记错误的文字，
    private void markWrongCell(GameCell cell) {
        if (cell.getWord().getOriginCandidate() != null) {
            //不是锁定的文字，标记为错误
            if (!cell.getWord().getLocked()) {
                cellBeans.get(cell.getIndex()).error = true;
                errorCells.put(cell.getIndex(), cellBeans.get(cell.getIndex()));
            }
        }
    }

    /**
     * Ignores both arguments and always calls setTransForImage(true, false).
     */
    @Override
    protected void setNativeLightStatusBar(boolean bottomMenu, boolean isLightStatusBar) {
        setTransForImage(true, false);
    }
}
