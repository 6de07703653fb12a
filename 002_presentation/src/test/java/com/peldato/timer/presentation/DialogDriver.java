package com.peldato.timer.presentation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal windows that the code under test opens: a watcher thread waits until a
 * matching window shows, then acts on it on the event thread.
 */
final class DialogDriver {
    private DialogDriver() {
    }

    /** Completes with the action's result once a showing window matches, within ten seconds. */
    static <T> CompletableFuture<T> whenShown(Predicate<Window> match, Function<Window, T> action) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Thread watcher = new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && match.test(window)) {
                        SwingUtilities.invokeLater(() -> result.complete(action.apply(window)));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
            result.completeExceptionally(new AssertionError("no matching window was shown"));
        });
        watcher.setDaemon(true);
        watcher.start();
        return result;
    }

    /** Clicks the button with the text once a window of the class shows. */
    static CompletableFuture<Window> clickWhenShown(Class<? extends Window> type, String buttonText) {
        return whenShown(type::isInstance, window -> {
            find(window, AbstractButton.class, button -> buttonText.equals(button.getText())).doClick();
            return window;
        });
    }

    /** Closes the next option pane dialog and completes with its message. */
    static CompletableFuture<Object> closeOptionPane() {
        return whenShown(window -> find(window, JOptionPane.class, pane -> true) != null, window -> {
            Object message = find(window, JOptionPane.class, pane -> true).getMessage();
            window.dispose();
            return message;
        });
    }

    static <T> T get(CompletableFuture<T> future) throws Exception {
        return future.get(10, TimeUnit.SECONDS);
    }

    /** The first component of the type below the container that matches, or null. */
    static <C extends Component> C find(Container container, Class<C> type, Predicate<C> match) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                C found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
