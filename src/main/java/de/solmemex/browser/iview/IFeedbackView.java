/*
 * Feedback screen: supplies the entered text and is told when submission succeeds.
 */
package de.solmemex.browser.iview;

public interface IFeedbackView extends IBaseView {
    String getContent();

    void feedbackSuccess();
}
