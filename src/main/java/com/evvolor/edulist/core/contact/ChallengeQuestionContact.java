/*
 * Contract splitting the challenge screen into a presenter that fetches and sends data and a view
 * that only shows what comes back, failures included.
 */
package com.evvolor.edulist.core.contact;

import com.evvolor.edulist.core.bean.ChallengeAllBean;
import com.evvolor.edulist.core.bean.ChallengeApplyBean;
import com.evvolor.edulist.core.bean.ChallengeResultBean;

import java.util.ArrayList;

/**
 * Contract between the challenge screen and its presenter.
 */
public interface ChallengeQuestionContact {

    /**
     * The view calls these, and since each returns void, results come back through
     * IChallengeQuestionView callbacks rather than return values.
     */
    interface ChallengeQuestionPresenter {
        void loadQuestions();

        void loadApplyStatus();

        void loadResult();

        void submitAnswer(String json);

        void startChallenge();
    }

    interface IChallengeQuestionView {
        void showQuestions(ArrayList<ChallengeAllBean> list);

        void showAnswerCount(int count);

        void hideLoading();

        void showResult(ChallengeResultBean bean);

        void showApplyResult(ChallengeApplyBean bean);

        void onError(int code, String msg);
    }
}
