package com.selnotor.live.android.base.permission;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int permission_shape_dialog_bg = 2131165617;

    private drawable() {
    }
  }

  public static final class id {
    public static final int handleLayout = 2131231023;

    public static final int ll_content = 2131231724;

    public static final int placeHolder = 2131231831;

    public static final int rl_left = 2131231882;

    public static final int rl_right = 2131231883;

    public static final int tv_dialog_message = 2131232108;

    public static final int tv_dialog_message1 = 2131232109;

    public static final int tv_left = 2131232116;

    public static final int tv_right = 2131232120;

    public static final int tv_title = 2131232140;

    public static final int v_divide = 2131232184;

    private id() {
    }
  }

  public static final class layout {
    public static final int permission_dialog_btn_two = 2131427643;

    private layout() {
    }
  }

  public static final class style {
    public static final int permissionDialogStyle = 2131755570;

    private style() {
    }
  }
}
