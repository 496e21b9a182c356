/*
 * Loads one guessing level by its id and submits a guessed word for that level. Each server
 * result, or the error code and message, goes to the view attached in onCreate. The view reference
 * is cleared in onDestroy, and every callback checks for null, so responses that arrive late are
 * ignored.
 */
package com.evvolor.edulist.core.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evvolor.edulist.core.bean.GuessQuestionAllBean;
import com.evvolor.edulist.core.bean.GuessSubmitResultBean;
import com.evvolor.edulist.core.contact.GuessQuestionContact;
import com.evvolor.edulist.core.mvp.BasePresenter;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;

public class GuessQuestionPresenter extends BasePresenter implements
        GuessQuestionContact.GuessQuestionPresenter {

    private GuessQuestionContact.IGuessQuestionView view;

    @Override
    public void submitGuess(int levelId, String word) {

        // The level id and the word are sent unmodified as the form fields levelId and content.
        addSubscription(getApi().submitGuessAnswer(levelId, word).subscribe(new NewSubscriberCallBack<GuessSubmitResultBean>() {

            @Override
            protected void onSuccess(GuessSubmitResultBean model) {

                if (view != null) view.showSubmitResult(model);
            }

            @Override
            protected void onError(int code, String message) {
                if (view != null) {
                    view.onError(code, message);
                }
            }
        }));
    }

    @Override
    public void loadQuestion(int levelId) {

        addSubscription(getApi().getGuessDetail(levelId).subscribe(new NewSubscriberCallBack<GuessQuestionAllBean>() {

            @Override
            protected void onSuccess(GuessQuestionAllBean model) {

                if (view != null) view.showQuestion(model);
            }

            @Override
            protected void onError(int code, String message) {
                if (view != null) {
                    view.onError(code, message);
                }
            }
        }));
    }

    /**
     * The cast throws ClassCastException if the owner is not a guess question view.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The screen that registered this presenter is its view.
        this.view = (GuessQuestionContact.IGuessQuestionView) owner;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Cleared before the base teardown, so callbacks arriving afterward do nothing.
        this.view = null;
        super.onDestroy(owner);
    }
}
