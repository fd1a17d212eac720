// Stand-in for WearableListView of the wearable UI library (android.support.wearable.view, artifact
// com.google.android.support:wearable), which no registry here serves: a vertical RecyclerView list
// whose rows tell its ClickListener when tapped and, when they are OnCenterProximityListeners,
// whether they are the row nearest the middle of the list.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableListView extends RecyclerView {

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ClickListener clickListener;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        if (clickListener != null) {
                            clickListener.onClick((ViewHolder) getChildViewHolder(row));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                child.setOnClickListener(null);
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * The library's list also snaps the row nearest the middle into the centre when scrolling
     * stops. This stub only lays out and reports the row, and it never calls
     * onTopEmptyRegionClick.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        markCentre();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Unlike the library, which animates these changes while scrolling, this stub always
        // passes false.
        markCentre();
    }

    /** Tells each row whether it is now the one nearest the middle of the list. */
    private void markCentre() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs((child.getTop() + child.getBottom()) / 2 - getHeight() / 2)
                    < Math.abs((nearest.getTop() + nearest.getBottom()) / 2 - getHeight() / 2)) {
                nearest = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnCenterProximityListener) {
                if (child == nearest) {
                    ((OnCenterProximityListener) child).onCenterPosition(false);
                } else {
                    ((OnCenterProximityListener) child).onNonCenterPosition(false);
                }
            }
        }
    }
}
