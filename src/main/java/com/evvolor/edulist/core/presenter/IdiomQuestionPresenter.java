/*
 * Runs an idiom puzzle screen: it fetches the current puzzle, fetches a tips answer, and submits
 * the finished game. Each response, or the error code and message, goes to the view taken from the
 * lifecycle owner. Neither fetch passes a level or id, so the server alone decides which puzzle
 * and tips come back. The view field is nulled in onDestroy and every callback tests it, dropping
 * late results.
 */
package com.evvolor.edulist.core.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evvolor.edulist.core.bean.IdiomQuestionAllBean;
import com.evvolor.edulist.core.bean.IdiomSubmitResultBean;
import com.evvolor.edulist.core.bean.IdiomTipsAnswerBean;
import com.evvolor.edulist.core.contact.IdiomQuestionContact;
import com.evvolor.edulist.core.mvp.BasePresenter;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;

public class IdiomQuestionPresenter extends BasePresenter implements
        IdiomQuestionContact.IdiomQuestionPresenter {

    /**
     * Set only in onCreate and cleared in onDestroy; every callback reads it through a null check.
     */
    private IdiomQuestionContact.IIdiomQuestionView view;

    @Override
    public void requestTips() {

        // requestTips reads the tips-answer endpoint and hands the result to showTips.
        addSubscription(getApi().getIdiomTipsAnswer().subscribe(new NewSubscriberCallBack<IdiomTipsAnswerBean>() {

            @Override
            protected void onSuccess(IdiomTipsAnswerBean model) {

                if (view != null) view.showTips(model);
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
    public void loadQuestion() {

        // loadQuestion reads the idiom detail and hands it to showQuestion.
        addSubscription(getApi().getIdiomDetail().subscribe(new NewSubscriberCallBack<IdiomQuestionAllBean>() {

            @Override
            protected void onSuccess(IdiomQuestionAllBean model) {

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
     * The tips count is posted under the form field errorCount and the JSON string under
     * gameResult, both passed through unchanged.
     */
    @Override
    public void submitAnswer(String json, int totalTipsUseCount) {

        addSubscription(getApi().submitIdiomAnswer(json, totalTipsUseCount).subscribe(new NewSubscriberCallBack<IdiomSubmitResultBean>() {

            @Override
            protected void onSuccess(IdiomSubmitResultBean model) {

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

    /**
     * The cast throws ClassCastException when the owner does not implement the idiom view.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The screen that registered this presenter is its view.
        this.view = (IdiomQuestionContact.IIdiomQuestionView) owner;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

        // Nulled before the base teardown runs, so no callback reaches a destroyed screen.
        this.view = null;
        super.onDestroy(owner);
    }
}
