package com.fenterix.theshooterfree;

/**
 * Moving averages over fixed-size ring buffers, one for single values and one for 9-value arrays.
 */
public final class DigitalFilter {
	// History of the most recent location samples
	float[] mLocHistory;
	int mLocPos;

	/**
	 * size must be at least 1, or the first average call indexes an empty array.
	 */
	public DigitalFilter(int size) {
	    mLocHistory = new float[size];
	    // The last array position that was written with a sample
	    mLocPos = 0;
	    // History of the most recent 9-value samples
	    mLocHistoryMat = new float[size][9];
	    mLocPosMat = 0;
	}

	// Called to compute the filtered location value from a new
	// raw acceleration sample.
	public float average(float newValue) {
	    // Put the new value in the history
	    mLocHistory[mLocPos] = newValue;

	    // Increment the final history position counter
	    if (++mLocPos > mLocHistory.length - 1) {
	        mLocPos = 0;
	    }
	    float sum = 0;
	    for (float locTmp : mLocHistory)
	    	sum += locTmp;
	    // Divides by the full length, including slots not yet written, so early results lean
	    // toward 0: with length 4 and a first sample of 8 the result is 2.
	    return sum / mLocHistory.length;
	}
	
	int mLocPosMat;
	float[][] mLocHistoryMat;
	private void LoadMat(float [] newValue) {
	    // newValue must hold at least 9 values. Only the first 9 are kept.
	    for (int i = 0 ; i<mLocHistoryMat[mLocPosMat].length; i++)
	    	// Put the new value in the history
	    	mLocHistoryMat[mLocPosMat][i] = newValue[i];
	}
	private float[] doAvg() {
		float [] retVal = new float[9];
		float   [] tVal = new float[9];
		for (int i0 = 0 ; i0<mLocHistoryMat.length; i0++)
	    	for (int i1 = 0 ; i1<9; i1++)
	    		tVal[i1] = tVal[i1] + mLocHistoryMat[i0][i1];
		for (int i1 = 0 ; i1<9; i1++)
			retVal[i1] = tVal[i1] / mLocHistoryMat.length;
	    return retVal;
	}	
	/**
	 * The slot pointer wraps like in average, and unwritten rows count as zeros in the result.
	 */
	public float[] averageMat(float[] newValue ) {
	    // Put the new value in the history
		LoadMat(newValue);		
	    // Increment the final history position counter
	    if (++mLocPosMat > mLocHistoryMat.length - 1) {
	        mLocPosMat = 0;
	    }		
	    return doAvg();
	}		
}
