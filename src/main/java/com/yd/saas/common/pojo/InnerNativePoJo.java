/*
 * Holds the display data of a native ad in private fields reached only through plain setters and
 * getters: title and description, button and action texts, the icon as a bitmap or a URL, single
 * and multiple image URLs, score, size, video length and width, and jump, click and package
 * values. Binding clickable views, registering a container, producing the ad view and releasing
 * resources are left abstract for subclasses. The one shared piece of logic is wrapView, which a
 * subclass can call to insert a given layout between a container and that container's content.
 */
package com.yd.saas.common.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class InnerNativePoJo {
    /**主标题*/
    private String title;
    /**辅助标题*/
    private String desc;
    private String btnText;
    private Bitmap icon;
    private String iconUrl;
    private String imgUrl;
    private int score;
    /**
     * setImageUrls stores the caller's list reference as is, so later changes to that list show
     * through getImageUrls.
     */
    private List<String> imageUrls;
    private int interactionType;
    private String actionText;
    private double videoDuration;
    private int width;
    private int height;
    private int videoWidth;
    private String jumpUrl;
    private String packageName;
    private int interval;
    private String clickUrl;

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Abstract, and this class keeps nothing from clickableViews, so any tracking of those views
     * lives in the subclass.
     */
    public abstract void bindViews(List<View> clickableViews);
    public abstract void registerView(ViewGroup container);

    /**
     * 获取跳转链接
     *
     * @return
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * 包名
     *
     * @return
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 释放资源
     */
    public abstract void release();

    public abstract View getAdView();

    /**
     * 获取点击链接
     *
     * @return
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * 获取按钮文案
     *
     * @return
     */
    public String getBtnText() {
        return btnText;
    }

    /**
     * 获取图标
     *
     * @return
     */
    public Bitmap getIcon() {
        return icon;
    }

    /**
     * 描述
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * 获取图标链接
     *
     * @return
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 评分
     *
     * @return
     */
    public int getScore() {
        return score;
    }

    /**
     * 获取图片链接
     *
     * @return
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * 获取单个图片链接
     *
     * @return
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 交互类型
     *
     * @return
     */
    public int getInteractionType() {
        return interactionType;
    }

    /**
     * 交互行为
     *
     * @return
     */
    public String getActionText() {
        return actionText;
    }

    /**
     * 标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取视频时长
     *
     * @return
     */
    public double getVideoDuration() {
        return videoDuration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getVideoWidth() {
        return videoWidth;
    }


    /**
     * 将view自渲染
     *
     * @param context
     * @param sourceView
     * @param descLayout
     */
    protected void wrapView(Context context, ViewGroup sourceView, ViewGroup descLayout) {
        // In both branches descLayout ends up directly around the content of sourceView. With a
        // parent, descLayout takes sourceView's slot and holds sourceView itself. Without one,
        // sourceView stays the outer view and its old children move under descLayout inside a new
        // inner container. descLayout must not have a parent yet, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        ViewParent sourceViewParent = sourceView.getParent();
        if (sourceViewParent != null) {
            ViewGroup.LayoutParams sourceViewLayoutParams = sourceView.getLayoutParams();
            // The index and layout params are read before removal, because once sourceView is
            // detached indexOfChild can no longer find it. Reusing them puts descLayout at the
            // same position and size sourceView had; for example, a sourceView at index 2 of a
            // LinearLayout leaves descLayout at index 2.
            int sourceViewIndex = ((ViewGroup) sourceViewParent).indexOfChild(sourceView);
            ViewHelper.removeFromParent(sourceView);
            descLayout.addView(sourceView);
            ((ViewGroup) sourceViewParent).addView(descLayout, sourceViewIndex, sourceViewLayoutParams);
        } else {
            // The children are copied into a list first because removeAllViews detaches them, and
            // each child must have no parent before it can be added to the new container.
            List<View> sourceViewChildren = new ArrayList<>();
            for (int i = 0; i < sourceView.getChildCount(); i++) {
                sourceViewChildren.add(sourceView.getChildAt(i));
            }
            ViewGroup.LayoutParams sourceViewLayoutParams = sourceView.getLayoutParams();
            sourceView.removeAllViews();
            ViewGroup alterSourceView = null;
            // The new container is built by reflection through the same class's public (Context)
            // constructor, so it keeps sourceView's layout type. A class without such a
            // constructor, or one whose constructor throws, ends in the catch.
            try {
                alterSourceView =
                        (ViewGroup) sourceView.getClass().getConstructor(Context.class).newInstance(context);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Any reflective failure falls back to a plain FrameLayout so the wrap still goes
            // ahead.
            if (alterSourceView == null) {
                LogcatUtil.logError("自渲染view创建异常");
                alterSourceView = new FrameLayout(context);
            }
            alterSourceView.setLayoutParams(sourceViewLayoutParams);
            // The children are re-added in their original index order, which keeps their drawing
            // order and, in ordered layouts, their position.
            for (int i = 0; i < sourceViewChildren.size(); i++) {
                alterSourceView.addView(sourceViewChildren.get(i));
            }
            descLayout.addView(alterSourceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The final nesting is sourceView, then descLayout, then the new container, then the
            // original children.
            sourceView.addView(descLayout);
        }
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

}
