package com.zenmenix.android.component_dialog

/**
 * 对话框按钮/条目样式。Bus callers pass it as an Int: 1 Emphasize, 2 Warning, 3 HighRisk, 4 Description, else Default.
 */
enum class DialogStyle {
    Default,
    Emphasize,
    Warning,
    HighRisk,
    Description
}
