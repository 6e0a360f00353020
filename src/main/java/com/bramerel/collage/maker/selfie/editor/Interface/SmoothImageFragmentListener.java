/*
 * Callbacks for an edit session's start, end, and smooth and white changes.
 */
package com.bramerel.collage.maker.selfie.editor.Interface;

public interface SmoothImageFragmentListener {
    void onEditStarted();

    void OnEditCompleted();

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);
}
