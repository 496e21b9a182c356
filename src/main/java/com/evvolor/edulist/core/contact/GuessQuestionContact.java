/*
 * Contract for the picture guessing screen: the presenter loads a level's question and submits a
 * guessed word, and the view receives each answer bean or an error code and message.
 */
package com.evvolor.edulist.core.contact;

import com.evvolor.edulist.core.bean.GuessQuestionAllBean;
import com.evvolor.edulist.core.bean.GuessSubmitResultBean;

/**
 * Contract between the picture guessing screen and its presenter.
 */
public interface GuessQuestionContact {

    interface GuessQuestionPresenter {
        void submitGuess(int levelId, String word);

        void loadQuestion(int levelId);
    }

    interface IGuessQuestionView {
        void showSubmitResult(GuessSubmitResultBean bean);

        void showQuestion(GuessQuestionAllBean bean);

        void onError(int code, String msg);
    }
}
