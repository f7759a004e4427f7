/*
 * A single detail tile: each constructor inflates the tile's child layout into it and binds the
 * icon, info and title views, which the three setters then fill. Since this happens in the
 * constructor, the tile works whether created in code or from XML.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.AspectRatioLinearLayout;

public class DetailItemView extends AspectRatioLinearLayout {

  @BindView(R.id.ivIcon)
  ImageView mIvIcon;
  @BindView(R.id.tvInfo)
  TextView mTvInfo;
  @BindView(R.id.tvTitle)
  TextView mTvTitle;

  public DetailItemView(Context context) {
    super(context);
    inflateContent();
  }

  public DetailItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateContent();
  }

  private void inflateContent() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // attachToRoot is false and addView() follows, so the inflated root becomes one child of this
    // tile before binding.
    View child = inflater.inflate(R.layout.weather_detail_item_view, this, false);
    addView(child);
    ButterKnife.bind(this);
  }

  public void setIcon(int icon) {
    mIvIcon.setImageResource(icon);
  }

  public void setInfo(String info) {
    mTvInfo.setText(info);
  }

  /**
   * Takes a string resource id, not text.
   */
  public void setTitle(int title) {
    mTvTitle.setText(title);
  }
}
