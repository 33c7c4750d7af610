/*
 * Shows one planet icon per row: convert maps a lowercase planet or chart-point key to a drawable
 * resource and puts it in the row's image view.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class PlanetAdapter extends RainAdapter {
    public PlanetAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_planet;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        // Holds the chosen drawable id whatever the key; the name is just the first case's value.
        int xz_icon_ming;
        String str = (String) item;
        // Needed before the switch, because switching on a null String throws.
        if (str == null) {
            return;
        }
        ImageView ivIcon = holder.getImageView(R.id.iv_icon);
        if (ivIcon == null) {
            return;
        }
        // Keys are matched exactly and case-sensitively. "midheaven" and "uranus" share one
        // drawable, and an unknown key gives 0, which leaves the image view with no drawable.
        switch (str) {
            case "asc":
                xz_icon_ming = R.drawable.xz_icon_sheng;
                break;
            case "mercury":
                xz_icon_ming = R.drawable.xz_icon_shui;
                break;
            case "venus":
                xz_icon_ming = R.drawable.xz_icon_jing;
                break;
            case "saturn":
                xz_icon_ming = R.drawable.xz_icon_tu;
                break;
            case "neptune":
                xz_icon_ming = R.drawable.xz_icon_hai;
                break;
            case "sunlight":
                xz_icon_ming = R.drawable.xz_icon_ri;
                break;
            case "jupiter":
                xz_icon_ming = R.drawable.xz_icon_mu;
                break;
            case "moon":
                xz_icon_ming = R.drawable.xz_icon_yue;
                break;
            case "pluto":
                xz_icon_ming = R.drawable.xz_icon_ming;
                break;
            case "midheaven":
                xz_icon_ming = R.drawable.xz_icon_tian;
                break;
            case "uranus":
                xz_icon_ming = R.drawable.xz_icon_tian;
                break;
            case "mars":
                xz_icon_ming = R.drawable.xz_icon_huo;
                break;
            default:
                xz_icon_ming = 0;
                break;
        }
        ivIcon.setImageResource(xz_icon_ming);
    }
}
