/*
 * Searches a control tree depth first, testing a control before its children and visiting children
 * in the order getChildren gives. It returns the first control of the wanted type that passes the
 * test, or null when none does. A control that is not a Composite has no children to visit.
 */
package example;

import java.util.function.Predicate;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** Finds a control of a window as a user spots it. */
final class Controls {

    private Controls() {
    }

    static <T extends Control> T find(Control control, Class<T> type, Predicate<T> test) {
        if (type.isInstance(control) && test.test(type.cast(control))) {
            return type.cast(control);
        }
        for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
            T found = find(child, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
