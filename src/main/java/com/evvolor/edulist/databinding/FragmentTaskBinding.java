/*
 * Binds the fragment_task layout, a RelativeLayout root that holds one RecyclerView, to a typed
 * object: inflate builds the tree, and bind checks that task_rv exists before returning the
 * binding.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView taskRv;

  private FragmentTaskBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView taskRv) {
    this.rootView = rootView;
    this.taskRv = taskRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; when attachToParent is true the
    // root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.task_rv;
      RecyclerView taskRv = rootView.findViewById(id);
      if (taskRv == null) {
        break missingId;
      }

      return new FragmentTaskBinding((RelativeLayout) rootView, taskRv);
    }
    // Reached only when task_rv is absent; the resource name of that ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
