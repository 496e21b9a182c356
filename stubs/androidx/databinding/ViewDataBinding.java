// Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (not served here); no member is called.
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
}
