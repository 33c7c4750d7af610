/*
 * Inflates the constellation pairing layout's data binding on a started activity, binds a new view
 * model to it and checks which label each side of the model drives. With nothing picked, both
 * labels show their prompts. Setting the partner's sign then changes only the left label.
 */
package app.constellation.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.lifetree.ConstellationViewModel;
import com.velviria.tools_lib.bean.ToolsConstellationBean;
import com.example.tools_lib.R;
import omg.xingzuo.liba_base.widget.BaseTopView;

@RunWith(RobolectricTestRunner.class)
public class ConstellationBindingTest {

    @Test
    public void theUsersSignFillsTheRightSideThePartnersTheLeft() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConstellationBinding binding = ConstellationBinding.inflate(LayoutInflater.from(page));
        // The binding that inflate returns must be the generated implementation class.
        assertTrue(binding instanceof ConstellationBindingImpl);
        assertTrue(binding.getRoot().findViewById(R.id.vBtop) instanceof BaseTopView);

        // the page owns the binding's LiveData observers, as the screens set it
        binding.setLifecycleOwner(page);
        ConstellationViewModel model = new ConstellationViewModel();
        binding.setVariable(5, model);
        // Running the pending bindings right away makes the labels show the model's defaults
        // before the asserts read them.
        binding.executePendingBindings();
        assertEquals("选择你的星座", binding.rightLabel.getText().toString());
        assertEquals("选择对方星座", binding.leftLabel.getText().toString());

        // a pick on one side redraws that side only
        model.partnerConstellation.setValue(new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_4, "狮子座", 4));
        // Only partnerConstellation changed, so a right label that still shows its prompt proves
        // the two sides are bound to separate fields.
        binding.executePendingBindings();
        assertEquals("狮子座", binding.leftLabel.getText().toString());
        assertEquals("选择你的星座", binding.rightLabel.getText().toString());
    }
}
