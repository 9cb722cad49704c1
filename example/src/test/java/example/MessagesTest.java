/*
 * Reads every public field of both Messages classes by reflection. It fails, naming the field,
 * when a value is null or starts with the text that Eclipse NLS puts in place of a missing key.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void bothBundlesSetEveryMessage() throws Exception {
        for (Class<?> messages : new Class<?>[] { com.nokia.nde.templates.inapp.core.Messages.class,
            com.nokia.nde.ui.editors.jad.form.pages.Messages.class }) {
            for (Field field : messages.getFields()) {
                String message = (String) field.get(null);
                assertFalse(message == null || message.startsWith("NLS missing message"), field.toString());
            }
        }
    }
}
