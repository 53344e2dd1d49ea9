/*
 * Shows the user's trustees as a list inside a scrolling content area, with a floating add button
 * and swipe-to-refresh. A presenter from the app's injection subcomponent is bound during
 * onViewCreated and unbound in onDestroyView. It drives loading, error and data states through the
 * PageTrusteesView callbacks, and onResume asks it to reload. The floating button follows scroll
 * position and direction, with floatingHidden keeping show and hide calls to actual changes. A
 * tapped trustee, or an add button, opens MainFragmentActivity on the new-trustee screen, with the
 * item passed in a bundle when there is one.
 */
package com.rallalor.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.TrusteesAdapter;
import com.rallalor.app.ui.presenters.PageTrusteesPresenter;
import com.rallalor.app.ui.views.PageTrusteesView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

public class PageTrustees extends BaseFragmentNew implements PageTrusteesView {
  @Inject PageTrusteesPresenter mPresenter;

  @BindView(R.id.recycler_my_trustees) RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipe_refresh;
  @BindView(R.id.tv_no_trustees) TextView tv_no_trustees;
  @BindView(R.id.fab) FloatingActionButton floatingActionButton;

  private TrusteesAdapter adapter;

  /**
   * Mirrors whether the floating button is hidden. It starts true and is resynced from the
   * inflated button in onViewCreated.
   */
  private boolean floatingHidden=true;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens in onCreate so mPresenter is set before onViewCreated and onResume use it.
    RallalorApp.appComponent().plus(new PageTrusteesModule()).inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_page_trustees, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    floatingActionButton.setOnClickListener(v -> addMoreOnClick());
    floatingHidden=floatingActionButton.getVisibility()!=View.VISIBLE;

    // The presenter is bound at this point; onDestroyView unbinds it.
    mPresenter.bindView(this);

	  // contentView is cast to NestedScrollView and ViewGroup below, so frame_content must be a
	  // NestedScrollView with the list inside its first child.
	  contentView = view.findViewById(R.id.frame_content);
    swipe_refresh.setOnRefreshListener(() -> {
      if (!isAdded()) {
        return;
      }
      // The spinner is cleared at once; during the reload, showLoadingUi disables the gesture
      // instead.
      swipe_refresh.setRefreshing(false);
      hideFloatingButton(true);
      mPresenter.reloadData(true);
    });
    // The list scrolls with the outer NestedScrollView, so scroll events are taken from that view.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

    ((NestedScrollView) contentView).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      // False until the first scroll event away from the bottom, which therefore only records and
      // never toggles the button.
      private boolean scrollUpdated;

      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example with a 1500 px child, a 700 px viewport and a 390 px margin: the threshold is
        // 410. At scrollY 450 the button hides. At scrollY 200 it hides when coming from 100 and
        // shows when coming from 300.
        if(v.getChildAt(0)!=null) {
          // Near the bottom the button is always hidden; elsewhere it hides on scrolling down
          if (scrollY > v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - AndroidUtilities.dp2px(130)) {
            hideFloatingButton(true);
          } else {
            boolean hide = scrollY > oldScrollY;
            if (scrollUpdated) {
              hideFloatingButton(hide);
            }
            scrollUpdated = true;
          }
        }
      }
    });

  }

  @Override
  public void onDestroyView() {
    mPresenter.unbindView(this);
    super.onDestroyView();
  }

  @OnClick(R.id.add_more_button)
  void addMoreOnClick() {
    // Opens the new-trustee screen without a bundle; both the floating button and add_more_button
    // call this.
    startActivity(new Intent(requireContext(), MainFragmentActivity.class).putExtra("rallalor.arg.fragment_type", FragmentType.FRAGMENT_TYPE_NEW_TRUSTEE));
  }

  @Override
  public void setData(List<Trustee> model) {
    // A null list is treated like an empty one: the button hides and the placeholder replaces the
    // list.
    if (model == null || model.isEmpty()) {
      hideFloatingButton(true);
      recyclerView.setVisibility(View.GONE);
      tv_no_trustees.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      tv_no_trustees.setVisibility(View.GONE);
      // The adapter is built on the first non-empty list and reused afterwards through
      // setData(model, false).
      if (adapter == null) {
        adapter = new TrusteesAdapter(model, (position, item) -> {
          Bundle bundle = new Bundle();
          bundle.putParcelable("rallalor.arg.trustee", item);
          startActivity(new Intent(requireContext(), MainFragmentActivity.class)
              .putExtra("rallalor.arg.fragment_type", FragmentType.FRAGMENT_TYPE_NEW_TRUSTEE)
              .putExtra("rallalor.arg.fragment_bundle", bundle)
          );
        });
      } else {
        adapter.setData(model, false);
      }
      // Waits for the next layout so measured heights are valid, then decides once whether the
      // button shows; the listener removes itself on its first run.
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          ViewGroup viewGroup = (ViewGroup) contentView;
          if (viewGroup.getChildAt(0) != null) {
            hideFloatingButton(contentView.getScrollY() >= ((ViewGroup) contentView).getChildAt(0).getMeasuredHeight() - contentView.getMeasuredHeight() - AndroidUtilities.dp2px(130));
          }
        }
      });
      recyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.reloadData(false);
  }

  @Override
  public void showLoadingUi(boolean value) {
    super.showLoadingUi(value);
    // Swipe refresh is blocked while loading and turned back on by showErrorUi.
    swipe_refresh.setEnabled(!value);
  }

  @Override
  public void showErrorUi(Throwable t) {
    super.showErrorUi(t);
    swipe_refresh.setEnabled(true);

    if (errorView != null) {
      updateErrorLabel(t);

      int animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
      // A NoErrorException hides the error view and shows the content instead.
      boolean errorVis = !(t instanceof NoErrorException);

      fadeAnimateView(errorView, errorVis, animDuration);
      showContentUi(!errorVis);
    }
  }

  /**
   * Does nothing when the button is already in the requested state. Otherwise it records the state
   * first and keeps the button unclickable while hidden.
   */
  private void hideFloatingButton(boolean hide) {
    if (floatingHidden == hide) {
      return;
    }
    floatingHidden = hide;
    floatingActionButton.setClickable(!floatingHidden);
    if (hide) {
      floatingActionButton.hide();
    } else {
      floatingActionButton.show();
    }
  }

  @SuppressWarnings("NullableProblems")
  @dagger.Module
  public static class PageTrusteesModule {

    @Provides
    public PageTrusteesPresenter providePageTrusteesPresenter(TrusteesRepository mModel) {
      // Each call builds a new presenter around the repository from the parent component.
      return new PageTrusteesPresenter(mModel);
    }
  }

  @Subcomponent(modules = PageTrusteesModule.class)
  public interface PageTrusteesComponent {

    void inject(PageTrustees pageMyTrustees);
  }
}
