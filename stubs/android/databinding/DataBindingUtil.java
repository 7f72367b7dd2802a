// Stand-in for the Android data binding runtime (android.databinding:library), which no registry
// serves: inflates or sets a layout and binds it with the binding class that the app's own
// DataBinderMapper names for that layout.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(null, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        // Passes a null component; the library passes its default component here, and also in
        // inflate.
        return setContentView(activity, layoutId, null);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
                                                               DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds only the last child, where the library binds every view the layout added, as with
        // a merge root.
        return bind(bindingComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        String name = null;
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout/") && ((String) tag).endsWith("_0")) {
            String s = (String) tag;
            name = s.substring(7, s.length() - 2);
        } else if (layoutId != 0) {
            name = root.getResources().getResourceEntryName(layoutId);
        }
        return (T) DataBinderMapper.getDataBinder(bindingComponent, root, name);
    }
}
