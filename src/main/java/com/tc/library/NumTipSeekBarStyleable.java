package com.tc.library;

/**
 * Attribute indices into the NumTipSeekBar styleable array.
 */
public final class NumTipSeekBarStyleable {
    /**
     * Each constant is the position of its attribute in the NumTipSeekBar array below, so the
     * values 0 to 17 must follow that array's order.
     */
    public static final int NumTipSeekBar_NumTipSeekBar_borderColor = 0;
    public static final int NumTipSeekBar_NumTipSeekBar_borderSize = 1;
    public static final int NumTipSeekBar_NumTipSeekBar_circleApertureColor = 2;
    public static final int NumTipSeekBar_NumTipSeekBar_circleApertureWidth = 3;
    public static final int NumTipSeekBar_NumTipSeekBar_circleButtonColor = 4;
    public static final int NumTipSeekBar_NumTipSeekBar_circleButtonRadius = 5;
    public static final int NumTipSeekBar_NumTipSeekBar_circleButtonTextColor = 6;
    public static final int NumTipSeekBar_NumTipSeekBar_circleButtonTextSize = 7;
    public static final int NumTipSeekBar_NumTipSeekBar_isRound = 8;
    public static final int NumTipSeekBar_NumTipSeekBar_isShowButton = 9;
    public static final int NumTipSeekBar_NumTipSeekBar_isShowButtonText = 10;
    public static final int NumTipSeekBar_NumTipSeekBar_maxProgress = 11;
    public static final int NumTipSeekBar_NumTipSeekBar_progressColor = 12;
    public static final int NumTipSeekBar_NumTipSeekBar_progressHeight = 13;
    public static final int NumTipSeekBar_NumTipSeekBar_selectProgress = 14;
    public static final int NumTipSeekBar_NumTipSeekBar_startProgress = 15;
    public static final int NumTipSeekBar_NumTipSeekBar_tickBarColor = 16;
    public static final int NumTipSeekBar_NumTipSeekBar_tickBarHeight = 17;
    /**
     * Entry order defines the indices above. Inserting or reordering an entry shifts every later
     * position, so the matching constants must be renumbered with it.
     */
    public static final int[] NumTipSeekBar = {
            2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968591, 2130968592, 2130968593};
}
