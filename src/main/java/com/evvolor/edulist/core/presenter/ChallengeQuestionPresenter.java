/*
 * Drives a challenge quiz screen by sending five server requests through the shared API and
 * passing each result, or the error code and message, to the attached view. The view is the
 * lifecycle owner given to onCreate. It is held in one field and cleared in onDestroy, so every
 * callback checks it for null and drops responses that arrive after destruction. Each request's
 * subscription is registered with addSubscription from the base presenter. The requests run
 * independently, and nothing here orders them; the calling screen decides the sequence.
 */
package com.evvolor.edulist.core.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evvolor.edulist.core.bean.ChallengeAllBean;
import com.evvolor.edulist.core.bean.ChallengeApplyBean;
import com.evvolor.edulist.core.bean.ChallengeResultBean;
import com.evvolor.edulist.core.contact.ChallengeQuestionContact;
import com.evvolor.edulist.core.mvp.BasePresenter;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;

import java.util.ArrayList;

public class ChallengeQuestionPresenter extends BasePresenter implements
        ChallengeQuestionContact.ChallengeQuestionPresenter {

    /**
     * Attached view: null until onCreate runs and again after onDestroy, which is why each
     * callback tests it before use.
     */
    private ChallengeQuestionContact.IChallengeQuestionView view;

    @Override
    public void loadQuestions() {

        // Posts to the challenge exchange endpoint. On success the response body is ignored and
        // only the loading indicator is hidden; on failure the call goes to onError, and loading
        // is not hidden here.
        addSubscription(getApi().exchangeChallenge().subscribe(new NewSubscriberCallBack<Object>() {

            @Override
            protected void onError(int code, String message) {

                if (view != null) {
                    view.onError(code, message);
                }
            }

            @Override
            protected void onSuccess(Object model) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        }));
    }

    @Override
    public void loadApplyStatus() {

        // Fetches the random challenge list and hands the whole list, unchanged, to showQuestions.
        addSubscription(getApi().getRandomChallengeList().subscribe(new NewSubscriberCallBack<ArrayList<ChallengeAllBean>>() {

            @Override
            protected void onSuccess(ArrayList<ChallengeAllBean> model) {

                if (view != null) view.showQuestions(model);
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
    public void loadResult() {

        // Reads the free-count endpoint and passes the resulting apply bean to showApplyResult.
        addSubscription(getApi().getChallengeFreeCount().subscribe(new NewSubscriberCallBack<ChallengeApplyBean>() {

            @Override
            protected void onSuccess(ChallengeApplyBean model) {

                if (view != null) view.showApplyResult(model);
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
    public void submitAnswer(String json) {

        // The caller's JSON string is posted as the form field result; the presenter neither
        // parses nor checks it.
        addSubscription(getApi().submitChallengeResult(json).subscribe(new NewSubscriberCallBack<ChallengeResultBean>() {

            @Override
            protected void onSuccess(ChallengeResultBean model) {

                if (view != null) view.showResult(model);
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
    public void startChallenge() {
        // Reads the challenge ads endpoint but forwards only the challenge count taken from the
        // bean to showAnswerCount.
        addSubscription(getApi().getChallengeAds().subscribe(new NewSubscriberCallBack<ChallengeApplyBean>() {

            @Override
            protected void onSuccess(ChallengeApplyBean model) {

                if (view != null) view.showAnswerCount(model.getChallengeCount());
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
     * The cast throws ClassCastException if the owner does not implement the challenge view
     * interface.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The screen that registered this presenter is its view.
        this.view = (ChallengeQuestionContact.IChallengeQuestionView) owner;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Detaching first means any callback that fires during or after the base teardown sees
        // null and does nothing.
        this.view = null;
        super.onDestroy(owner);
    }
}
