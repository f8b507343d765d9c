package com.mivira.skysay.ui.widget.face;

/**
 * Receives face insertions and delete presses from the face panel.
 */
public interface FaceInputListener {
	
	/**
	 * 插入表情
	 * @param spanBuilder 表情的CharSequence信息
	 */
	void insert(CharSequence spanBuilder);

	/**
	 * 删除表情
	 */
	void delete();
	
}
