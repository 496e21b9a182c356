/*
 * Declares the server endpoints as a Retrofit interface. Every method is an HTTP POST whose reply
 * is wrapped in ResponseModel and delivered through an RxJava Observable that presenters subscribe
 * to. Methods that take parameters are marked FormUrlEncoded, because Retrofit accepts Field
 * parameters only on form-encoded requests; methods without parameters send no fields. Paths start
 * with a slash, so Retrofit resolves them against the host of the base URL and drops any path that
 * URL has. The type inside ResponseModel is what the payload gets parsed into.
 */
package com.evvolor.edulist.core.service;

import com.evvolor.edulist.core.bean.AchievementItemBean;
import com.evvolor.edulist.core.bean.AppRankBean;
import com.evvolor.edulist.core.bean.ChallengeAllBean;
import com.evvolor.edulist.core.bean.ChallengeApplyBean;
import com.evvolor.edulist.core.bean.ChallengeResultBean;
import com.evvolor.edulist.core.bean.FirstShareAwardBean;
import com.evvolor.edulist.core.bean.GuessLevelBean;
import com.evvolor.edulist.core.bean.GuessQuestionAllBean;
import com.evvolor.edulist.core.bean.GuessSubmitResultBean;
import com.evvolor.edulist.core.bean.IdiomCategoryBean;
import com.evvolor.edulist.core.bean.IdiomCategoryLeveBean;
import com.evvolor.edulist.core.bean.IdiomContentBean;
import com.evvolor.edulist.core.bean.IdiomDescBean;
import com.evvolor.edulist.core.bean.IdiomMainPageInfoBean;
import com.evvolor.edulist.core.bean.IdiomQuestionAllBean;
import com.evvolor.edulist.core.bean.IdiomRankAllBean;
import com.evvolor.edulist.core.bean.IdiomSubmitResultBean;
import com.evvolor.edulist.core.bean.IdiomTipsAnswerBean;
import com.evvolor.edulist.core.bean.InteractiveBean;
import com.evvolor.edulist.core.bean.TaskItemBean;
import com.evvolor.edulist.core.bean.TaskSignBean;
import com.evvolor.edulist.core.bean.UpgradeAllBean;
import com.evvolor.edulist.core.bean.UserBean;
import com.evvolor.edulist.core.mvp.ResponseModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RetrofitApi {

    /**
     * The info string is posted as a single form field, and the reply carries the user record.
     */
    @POST("/user/login/wechat")
    @FormUrlEncoded
    Observable<ResponseModel<UserBean>> loginWithWechat(@Field("info") String info);

    @POST("/user/login/info")
    Observable<ResponseModel<UserBean>> getLoginInfo();

    @POST("/user/active/list")
    Observable<ResponseModel<ArrayList<InteractiveBean>>> getActiveList();

    @POST("/user/app/ranklist")
    Observable<ResponseModel<AppRankBean>> getAppRankList();

    @POST("/user/share/query")
    Observable<ResponseModel<FirstShareAwardBean>> getFirstShareAward();

    @POST("/user/share/submit")
    Observable<ResponseModel<FirstShareAwardBean>> submitFirstShare();

    @POST("/user/sign/detail")
    Observable<ResponseModel<ArrayList<TaskSignBean>>> getSignDetail();

    /**
     * Returns the same list type as getSignDetail, so a caller can render the reply with the same
     * code.
     */
    @POST("/user/sign/execute")
    Observable<ResponseModel<ArrayList<TaskSignBean>>> executeSign();

    @POST("/user/task/list")
    Observable<ResponseModel<ArrayList<TaskItemBean>>> getTaskList();

    @POST("/user/profile/info")
    Observable<ResponseModel<UserBean>> getUserProfile();

    @POST("/user/logout")
    Observable<ResponseModel<UserBean>> logout();


    /**
     * Typed as Object, so the payload is not mapped to any specific bean and callers act only on
     * success or failure.
     */
    @POST("/user/deleteAccount")
    Observable<ResponseModel<Object>> deleteAccount();

    @POST("/app/versionCheck2")
    Observable<ResponseModel<UpgradeAllBean>> checkAppVersion();

    /**
     * Both ids are sent as integer form fields, taskId and taskType.
     */
    @FormUrlEncoded
    @POST("/user/task/medal")
    Observable<ResponseModel<Object>> submitTaskMedal(@Field("taskId") int taskId,
                                                      @Field("taskType") int taskType);

    @POST("/user/achievement/list")
    Observable<ResponseModel<ArrayList<AchievementItemBean>>> getAchievementList();


    /**
     * Posts exchangeType as a form field and returns the same bean type as getIdiomMainPage, so a
     * caller can refresh that page directly from the reply.
     */
    @FormUrlEncoded
    @POST("/user/idiom/upgrade")
    Observable<ResponseModel<IdiomMainPageInfoBean>> upgradeIdiom(@Field("exchangeType") int exchangeType);

    @POST("/user/idiom/mainpage")
    Observable<ResponseModel<IdiomMainPageInfoBean>> getIdiomMainPage();

    @POST("/user/idiom/category/onetwo")
    Observable<ResponseModel<ArrayList<IdiomCategoryBean>>> getIdiomCategoryOneTwo();

    @FormUrlEncoded
    @POST("/user/idiom/category/third")
    Observable<ResponseModel<ArrayList<IdiomCategoryLeveBean>>> getIdiomCategoryThird(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("/user/idiom/category/third/content")
    Observable<ResponseModel<ArrayList<IdiomContentBean>>> getIdiomCategoryContent(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("/user/idiom/search")
    Observable<ResponseModel<ArrayList<IdiomContentBean>>> searchIdiom(@Field("content") String content);

    /**
     * Shares the /user/idiom/desc path and the levelId field with getIdiomDescription; the two
     * differ only in the bean type the same response is parsed into.
     */
    @FormUrlEncoded
    @POST("/user/idiom/desc")
    Observable<ResponseModel<ArrayList<IdiomContentBean>>> getIdiomContentByLevel(@Field("levelId") int levelId);

    @FormUrlEncoded
    @POST("/user/idiom/desc")
    Observable<ResponseModel<ArrayList<IdiomDescBean>>> getIdiomDescription(@Field("levelId") int levelId);

    /**
     * The idiomStatus argument is sent under the field name result, not under its parameter name.
     */
    @FormUrlEncoded
    @POST("/user/idiom/report")
    Observable<ResponseModel<Object>> reportIdiomResult(@Field("idiomId") int idiomId, @Field("result") String idiomStatus);

    @POST("/user/idiom/ranklist")
    Observable<ResponseModel<IdiomRankAllBean>> getIdiomRankList();

    @POST("/user/idiom/tipsanswer")
    Observable<ResponseModel<IdiomTipsAnswerBean>> getIdiomTipsAnswer();

    @POST("/user/idiom/detail")
    Observable<ResponseModel<IdiomQuestionAllBean>> getIdiomDetail();

    /**
     * The tip-use count that IdiomQuestionPresenter passes in is posted under errorCount, and the
     * game JSON under gameResult.
     */
    @FormUrlEncoded
    @POST("/user/idiom/submit")
    Observable<ResponseModel<IdiomSubmitResultBean>> submitIdiomAnswer(@Field("gameResult") String answer,
                                                                       @Field("errorCount") int totalTipsCount);

    /**
     * ChallengeQuestionPresenter.loadApplyStatus calls this to fill the question list.
     */
    @POST("/user/challenge/randomlist")
    Observable<ResponseModel<ArrayList<ChallengeAllBean>>> getRandomChallengeList();

    @POST("/user/challenge/freeCount")
    Observable<ResponseModel<ChallengeApplyBean>> getChallengeFreeCount();

    /**
     * Returns an untyped payload; loadQuestions ignores it and, on success, only hides loading.
     */
    @POST("/user/challenge/exchange")
    Observable<ResponseModel<Object>> exchangeChallenge();

    /**
     * The answer JSON is sent as the form field result.
     */
    @FormUrlEncoded
    @POST("/user/challenge/submit")
    Observable<ResponseModel<ChallengeResultBean>> submitChallengeResult(@Field("result") String answer);

    @FormUrlEncoded
    @POST("/user/feedback")
    Observable<ResponseModel<Object>> submitFeedback(@Field("content") String content);

    @POST("/user/guess/list")
    Observable<ResponseModel<ArrayList<GuessLevelBean>>> getGuessLevelList();

    @FormUrlEncoded
    @POST("/user/guess/detail")
    Observable<ResponseModel<GuessQuestionAllBean>> getGuessDetail(@Field("levelId") int levelId);

    /**
     * Posts the guessed text as content together with levelId; GuessQuestionPresenter.submitGuess
     * is the caller shown here.
     */
    @FormUrlEncoded
    @POST("/user/guess/submit")
    Observable<ResponseModel<GuessSubmitResultBean>> submitGuessAnswer(@Field("levelId") int levelId,
                                                                       @Field("content") String content);

    /**
     * Returns ChallengeApplyBean, the same type as getChallengeFreeCount; startChallenge reads
     * only its challenge count.
     */
    @POST("/user/challenge/ads")
    Observable<ResponseModel<ChallengeApplyBean>> getChallengeAds();
}
