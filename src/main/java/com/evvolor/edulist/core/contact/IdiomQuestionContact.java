/*
 * Contract for the idiom crossword screen: presenter calls return nothing, and their outcomes
 * reach the view as beans for tips, the question and the submit result, or as an error code and
 * message.
 */
package com.evvolor.edulist.core.contact;

import com.evvolor.edulist.core.bean.IdiomQuestionAllBean;
import com.evvolor.edulist.core.bean.IdiomSubmitResultBean;
import com.evvolor.edulist.core.bean.IdiomTipsAnswerBean;

/**
 * Contract between the idiom crossword screen and its presenter.
 */
public interface IdiomQuestionContact {

    interface IdiomQuestionPresenter {
        void requestTips();

        void loadQuestion();

        void submitAnswer(String json, int totalTipsUseCount);
    }

    interface IIdiomQuestionView {
        void showTips(IdiomTipsAnswerBean bean);

        void showQuestion(IdiomQuestionAllBean bean);

        void showSubmitResult(IdiomSubmitResultBean bean);

        void onError(int code, String msg);
    }
}
