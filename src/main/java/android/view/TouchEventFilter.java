package android.view;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;
import android.view.IEventFilter.ReturnAct;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.ArrayList;
import java.util.BitSet;

/**
  * <p>
  * TouchEventFilter is a class to filter touch events. if you use TouchEventFilter, you must please follow the steps below
  *   Step 1) Create TouchEventFilter Instance and set View
  *	        ex) TouchEventFilter touchFilter = new TouchEventFilter();
  *   Step 2) Add filter instances that you want to use 
  *            ex) touchFilter.addTouchEventFilter(new EventFilterImpl1());
  *   Step 3) Check addition event using needToSendAdditionalEvent method
  *   Step 4) Do filtering
  * </p>
  *
  */


public class TouchEventFilter {

	//Using Property - debug.view.toucheventfilter
	/**
	 *  0 : don't use log
	 *  1 : event log
	 *  2 : debug log
	 * -1 : time log
	 */
	private final int DEBUG_LEVEL = SystemProperties.getInt("debug.view.toucheventfilter", 0);

	/**
	 * This also bounds the pointer ids TouchBitSet can hold (0 to 9).
	 */
	private final int MAX_LOOP_COUNT = 10;

	private View mView = null;

	private ArrayList<IEventFilter> mEventFilter = new ArrayList<IEventFilter>();

	private TouchBitSet reportIDBits = new TouchBitSet();
	private TouchBitSet savedReportIDBits = new TouchBitSet();
	private int reportAction = MotionEvent.ACTION_DOWN;

	private boolean needToLoop = false;
	private DoAction filteringResult = DoAction.DO_NOTHING;
	private static boolean isPortrait;

	private int loopCount = 0;
	private TouchBitSet onlyNewMaskBits = new TouchBitSet();
	private TouchBitSet onlyOldMaskBits = new TouchBitSet();

	private boolean isPointerIDChanged = false;
	private boolean needIdConvert = false;
	private int savedPointerChangedID = -1;
	private long savedDownTime = 0;
	

	/**
	  * <p>
	  * TouchEventFilter constructor is TouchEventFilter Instance Create Function.
	  * You don't need to set view. However, if you use device oriented of IEventFilter, you must set View.
	  *  
	  * </p>
	  *
	 */
	public TouchEventFilter() {
		init();
	}

	/**
	  * <p>
	  * TouchEventFilter constructor is TouchEventFilter Instance Create Function and set View.
	  * if you use device oriented of IEventFilter, you must use this constructor.
	  *  
	  * </p>
	  *
	  * @param view A view pointer is used by IEventFilter interface
	 */
	public TouchEventFilter(View view) {
		mView = view;
		if(mView != null) {
			// If the window service is absent or the call throws, RegionInfo keeps whatever LCD
			// size it had.
			IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
			if(wm != null) {
				try {
					Point defaultDisplaySize = new Point();
					wm.getInitialDisplaySize(Display.DEFAULT_DISPLAY, defaultDisplaySize);
					RegionInfo.setLCDSize(defaultDisplaySize.x, defaultDisplaySize.y);
				}
				catch (RemoteException exn) {
				}
			}
		}

		init();
	}

	//for unavailable hiding getRawX of MotionEvent
	public static float getRawX(MotionEvent event, int index) {
		return event.getRawX(index);
	}

	//for unavailable hiding getRawY of MotionEvent
	public static float getRawY(MotionEvent event, int index) {
		return event.getRawY(index);
	}

	private void init() {
		mEventFilter.clear();

		initReportValue();
		initProperties();

		needIdConvert = false;
	}

	private void initReportValue() {
		reportIDBits.clear();
		savedReportIDBits.clear();
		
		// The idle state is empty masks with ACTION_DOWN.
		setReportValue(0x00, MotionEvent.ACTION_DOWN);
	}
	
	private void setReportValue(int idBit, int action) {
		reportIDBits.setMask(idBit);
		savedReportIDBits.setMask(idBit);
		reportAction = action;
	}

	private void initProperties() {
		setProperties(false, DoAction.DO_NOTHING, false, 0);
		if (mView != null) {
			// isPortrait is static, so all instances share it; without a view it stays false.
			isPortrait = mView.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
			// When RegionInfo reports a ratio of 1 or more, the orientation flag is inverted
			// before it is passed on.
			if (RegionInfo.getLCDRatio() >= 1) {
				isPortrait = !isPortrait;
			}
			RegionInfo.setOrientation(isPortrait);
		}
	}

	private void setProperties(boolean needToLoop, DoAction filteringResult, boolean isPortrait, int loopCount) {
		this.needToLoop = needToLoop;
		this.filteringResult = filteringResult;
		TouchEventFilter.isPortrait = isPortrait;
		this.loopCount = loopCount;
	}

	private void initAllFilter() {
		initReportValue();
		initProperties();

		onlyNewMaskBits.clear();
		onlyOldMaskBits.clear();

		isPointerIDChanged = false;
		savedPointerChangedID = -1;
		savedDownTime = 0;

		for (int index = 0; index < mEventFilter.size(); index++) {
			IEventFilter filter = mEventFilter.get(index);
			filter.init();
		}
	}

	/**
	 * <p>
	 * addTouchEventFilter() should be called when touchFilter instance was created. 
	 * And adding filter to filter list is performed by adding order.
	 * </p>
	 *
	 * @param filter for an IEventFilter instance
	 */
	public void addTouchEventFilter(IEventFilter filter) {
		// Filters run in the order they are added.
		mEventFilter.add(filter);
		PrintLog.filterStatus(DEBUG_LEVEL, filter);
	}

	/**
	  * <p>
	  * convert Touch ID. if you set parameter true, touch ID can be changed intentionally for avioding touch ID 0.
	  * However, only pair of down/move/up events is guaranteed.
	  * </p>
	  *
	  * @param set parameter
	  *
	  */
	public void convertId(boolean set) {
		needIdConvert = set;
	}

	/**
	 * Whather to send additional event
	 *
	 * TouchEventFilter interface should be call as below skeletonCode to support loop logic.
	 *
	 * 	ex) if (touchEventFilter.needToSendAdditionalEvent() == true) { 
	 *		(debugging message) + touchEventFilter.filtering(event);
	 *      	}
	 *
	 * @return true continue to call filter until no action is changed
	 * false no additional event to be called
	 */
	public boolean needToSendAdditionalEvent() {
		// While this returns true, the caller must call filtering again with the same event.
		return needToLoop;
	}

	//original event should not be recycled
	/**
	  * <p>if you want to keep the returned event in somewhere, you must use clone method.</p>
	  * @param event original event
	  * @return returned event can be null when the event is ignored;
	  *         otherwise it is the original event, a split event or a newly created event.
	 */
	public MotionEvent filtering(MotionEvent event) {

		long startTime = System.nanoTime();

		PrintLog.event(DEBUG_LEVEL, "<OLD> ", event, false);

		MotionEvent newEvent = null;
		boolean needSetSplit = false;

		int oldReportAction = event.getAction();
		int eventAction = event.getActionMasked();
		ReturnAct returnActMask = ReturnAct.NONE;

		// A DOWN seen during a repeat pass (loopCount > 0) is the same event again and must not
		// reset the filters.
		if (eventAction == MotionEvent.ACTION_DOWN && (loopCount == 0)) {
			initAllFilter();
		}

		reportIDBits.setMask(event.getPointerIdBits());
		reportAction = event.getAction();

		for (int count = 0; count < mEventFilter.size(); count++) {
			IEventFilter filter = mEventFilter.get(count);

			boolean isValid = filter.filtering(event);

			if (isValid == true) {
				reportIDBits.and(filter.getReportMask());
				returnActMask = getAct(returnActMask, filter.getAct());
				needSetSplit |= filter.needToRepeat(); 
				PrintLog.filtering(DEBUG_LEVEL, filter, reportIDBits.getMask(), event.getPointerIdBits(), returnActMask);
			}
		}

		filteringResult = setReportValue(event, returnActMask, needSetSplit);
		// This changes the caller's event. The original action is put back below when another pass
		// follows, so the repeat call sees the same input.
		event.setAction(reportAction);

		if (filteringResult == DoAction.DO_IGNORE)
			newEvent = null;
		else if (filteringResult == DoAction.DO_SPLIT) {
			MotionEvent convertedEvent = checkPointerID(event);
			newEvent = convertedEvent.split(reportIDBits.getMask());
			// split returns a new event, so a converted event created by checkPointerID is no
			// longer needed; the caller's own event is never recycled here.
			if(convertedEvent.getSequenceNumber()!=event.getSequenceNumber() ) {
				convertedEvent.recycle();    //recycle the converted event if it was created
			}
		}
		else
			newEvent = checkPointerID(event);

		// Non-move events are returned without history samples.
		if(newEvent != null && newEvent.getAction() != MotionEvent.ACTION_MOVE && newEvent.getHistorySize() > 0) {
			newEvent = MotionEvent.obtainNoHistory(newEvent);
		}
		
		if(needToLoop) {
			event.setAction(oldReportAction);
		}

		PrintLog.reportValue(DEBUG_LEVEL, reportIDBits, savedReportIDBits, reportAction);
		PrintLog.properties(DEBUG_LEVEL, needToLoop, filteringResult, isPortrait, loopCount, onlyOldMaskBits, onlyNewMaskBits, isPointerIDChanged, savedPointerChangedID);
		PrintLog.event(DEBUG_LEVEL, "<NEW> ", newEvent, (filteringResult == DoAction.DO_IGNORE));

		// State is reset once an UP leaves nothing reported, so the next gesture starts from empty
		// masks.
		if (eventAction == MotionEvent.ACTION_UP && reportIDBits.isEmpty())
			initAllFilter();

		long stopTime = System.nanoTime();
		PrintLog.checkTime(DEBUG_LEVEL, startTime, stopTime);

		return newEvent;
	}
	
	private ReturnAct getAct(ReturnAct prev, ReturnAct next) {
		// When several filters answer, the act with the larger value wins whatever the filter
		// order.
		if (next.getVal() > prev.getVal()) { //get bigger ReturnAct
			return next;
		} else {
			return prev;
		}
	}

	/**
	 * Reports every pointer of the event with ACTION_CANCEL, resets the loop state and lets the
	 * event pass as that cancel.
	 */
	private DoAction errorHandlingOfFiltering(int idBit) {
		setReportValue(idBit, MotionEvent.ACTION_CANCEL);
		initProperties();
		return DoAction.DO_NOTHING;
	} 

	private DoAction setReportValue(MotionEvent event, ReturnAct bestAct, boolean needSetSplit) {
		if(bestAct == ReturnAct.CANCEL){
			reportAction = MotionEvent.ACTION_CANCEL;
		}
		else if (bestAct == ReturnAct.IGNORE) {
			reportIDBits.clear();
		}
		else {
			int tempReportIDBits = reportIDBits.getMask();
			int tempSavedReportIDBits = savedReportIDBits.getMask();
			
			// Only the ids reported now but not last time are new; only those reported last time
			// but not now are old. Example: report 0b0110, saved 0b0011 gives new 0b0100 and old
			// 0b0001.
			onlyNewMaskBits.setMask(tempReportIDBits & (~(tempReportIDBits & tempSavedReportIDBits)));
			onlyOldMaskBits.setMask(tempSavedReportIDBits & (~(tempReportIDBits & tempSavedReportIDBits)));
			
			if (onlyOldMaskBits.isEmpty() == false) {
				//make up pointer up
				int id = onlyOldMaskBits.nextSetBit(0);
				// reportIDBits keeps the ids still reported, less any new id that waits for its
				// own down, and adds back the vanished ids, including the one cleared next.
				reportIDBits.and(savedReportIDBits);
				reportIDBits.or(onlyOldMaskBits);
				onlyOldMaskBits.clear(id);

				int idx = event.findPointerIndex(id);
				// A vanished id that is no longer in the event has no index for a synthetic
				// pointer-up, so the whole event is turned into a cancel.
				if (idx < 0)	return errorHandlingOfFiltering(event.getPointerIdBits());

				if(reportIDBits.cardinality() == 1) reportAction = MotionEvent.ACTION_UP;
				else reportAction = (MotionEvent.ACTION_POINTER_UP | (idx << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
			}
			else if (onlyNewMaskBits.isEmpty() == false) {
				//make up pointer down 
				int id = onlyNewMaskBits.nextSetBit(0);
				onlyNewMaskBits.clear(id);

				// After clearing the chosen id, xor drops the other new ids from the report, so
				// each pass adds one pointer. Example: saved {1}, report {1,2,3} gives onlyNew
				// {2,3}; id 2 is taken and the report becomes {1,2}, giving POINTER_DOWN for id 2
				// while id 3 waits for the next pass.
				reportIDBits.xor(onlyNewMaskBits);
				int idx = event.findPointerIndex(id);
				if (idx < 0)	return errorHandlingOfFiltering(event.getPointerIdBits());

				if(reportIDBits.cardinality() == 1) reportAction = MotionEvent.ACTION_DOWN;
				else reportAction = (MotionEvent.ACTION_POINTER_DOWN | (idx << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
			}
		}

		// saved tracks what the app has been told: empty after UP, minus the lifted pointer after
		// POINTER_UP, so the next pass diffs against pointers still down.
		savedReportIDBits.copy(reportIDBits);

		if ((reportAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			savedReportIDBits.clear();
		} 
		else if ((reportAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
			// This reads the pointer index packed into the action, then maps it back to an id
			// through the event.
			int idx = (reportAction & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			savedReportIDBits.clear(event.getPointerId(idx));
		}

		boolean setSplit = (onlyOldMaskBits.isEmpty() && onlyNewMaskBits.isEmpty()) ? false : true;
		if (setSplit || needSetSplit) {
			if (loopCount < MAX_LOOP_COUNT) {
				needToLoop = true;
				loopCount++;
			} else {
				needToLoop = false;
				loopCount = 0;
			}
		} else {
			needToLoop = false;
			loopCount = 0;
		}

		// loopCount reaches MAX_LOOP_COUNT only on the pass that increments it there; that pass
		// reports a cancel and resets the loop state instead of looping further.
		if (loopCount >= MAX_LOOP_COUNT) return errorHandlingOfFiltering(event.getPointerIdBits());

		if (reportIDBits.isEmpty())
			return DoAction.DO_IGNORE;

		// The event goes through unchanged only when every pointer is reported and no further pass
		// is pending; otherwise a split copy is made.
		if ((reportIDBits.getMask() == event.getPointerIdBits()) && (needToLoop == false))
			return DoAction.DO_NOTHING;
			
		else
			return DoAction.DO_SPLIT;
	}
	
	private MotionEvent makeNewEvent(MotionEvent event, int newTouchID, long downTime) {
		long eventTime = event.getEventTime();
		int action = event.getAction();
		int count = event.getPointerCount();
		int metaState = event.getMetaState(); 
		int buttonState = event.getButtonState();
		float xPrecision = event.getXPrecision();
		float yPrecision = event.getYPrecision();
		int deviceId = event.getDeviceId();
		int edgeFlags = event.getEdgeFlags();
		int source = event.getSource(); 
		int flags= event.getFlags();

		PointerCoords[] pointerCoords = PointerCoords.createArray(count);
		PointerProperties[] pointerProperties = PointerProperties.createArray(count);

		for (int count2 = 0; count2 < count; count2++) {
			int changedID = event.getPointerId(count2);

			event.getPointerProperties(count2, pointerProperties[count2]);
			event.getPointerCoords(count2, pointerCoords[count2]);

			// Only ids 0 and newTouchID trade places; all other pointer ids are copied as they
			// are.
			if (changedID == 0x00)
				pointerProperties[count2].id = newTouchID;
			else if (changedID == newTouchID)
				pointerProperties[count2].id = 0x00;
		}
		
		return MotionEvent.obtain(downTime, eventTime, action, count,
									pointerProperties, pointerCoords, 
									metaState, buttonState, xPrecision, yPrecision, deviceId,
									edgeFlags, source, flags);
	}

	private MotionEvent checkPointerID(MotionEvent event) {

		MotionEvent newEvent = event;
		
		if (needIdConvert == false)
			return newEvent;
	
		boolean idChanged = (reportIDBits.getMask() == event.getPointerIdBits()) ? false : true;
		// ID conversion starts only on a single-pointer DOWN whose pointer id is not 0.
		boolean downStatus = ((reportAction == MotionEvent.ACTION_DOWN) && (reportIDBits.cardinality() == 1) && (reportIDBits.get(0x00) == false)) ? true : false;
		
		if (idChanged && downStatus) {
			//start recording savedDownTime, savedPointerChangedID and isPointerIDChanged flag	
			isPointerIDChanged = true;
			// With one bit set, this is that pointer's id; TouchBitSet holds only ids below
			// MAX_LOOP_COUNT.
			savedPointerChangedID = reportIDBits.previousSetBit(MAX_LOOP_COUNT);
			savedDownTime = event.getEventTime();
		} 
		
		if (isPointerIDChanged) {
			// While either swapped id is still reported, the mask and the event swap id 0 and the
			// saved id. Once both are gone, recording ends.
			if ((reportIDBits.get(savedPointerChangedID)) || (reportIDBits.get(0x00))) {
				boolean idChange00 = reportIDBits.get(0x00);
				boolean idChangeSave = reportIDBits.get(savedPointerChangedID);
				if(idChange00 && !idChangeSave){
					reportIDBits.clear(0x00);
					reportIDBits.set(savedPointerChangedID);
				}
				if(idChangeSave && !idChange00){
					reportIDBits.clear(savedPointerChangedID);
					reportIDBits.set(0x00);
				}
				// The rebuilt event also takes the down time saved at the converted DOWN.
				newEvent = makeNewEvent(event, savedPointerChangedID, savedDownTime);
			} 
			else {//finish recording of isPointerIDChanged flag
				isPointerIDChanged = false;
				savedPointerChangedID = -1;
			}

		}
			
		return newEvent;
	}

	//inner class
	private class TouchBitSet extends BitSet {
		public TouchBitSet() {
			super();
		}
		
		public TouchBitSet(int idBit) {
			super();
			setMask(idBit);
		}
		
		public void setMask(int idBit) {
			this.clear();

			// Bits at or above MAX_LOOP_COUNT are dropped: 0x405 becomes {0, 2}.
			for (int count = 0; count < MAX_LOOP_COUNT; count++) {
				if ((idBit & (0x01 << count)) != 0x00) {
					this.set(count);
				}
			}
		}

		public int getMask() {
			int mask = 0x00;
			int count;			

			for (count = 0; count < MAX_LOOP_COUNT; count++) {
				if (this.get(count))
					mask |= (0x01 << count);
			}
			return mask;
		}

		/**
		 * The copy goes through the int mask, so only ids 0 to 9 carry over.
		 */
		public void copy(TouchBitSet Bits) {
			setMask(Bits.getMask());
		}

	}

	private enum DoAction {
		DO_NOTHING, DO_IGNORE, DO_SPLIT;
	}

	private static class PrintLog {
		private static final String DEBUG_LOG = "TouchEventFilter";
		private static final int DEBUG_TIME = -1;
		private static final int DEBUG_LOW = 1;
		private static final int DEBUG_HIGH = 2;
		
		public static void event(int debugType, String str, MotionEvent event, boolean isIgnored){
			// Levels 1 and 2 log events; -1 logs only timing.
			if(debugType >= DEBUG_LOW){ //if debugType is DEBUG_LOW or DEBUG_HIGH
				if (isIgnored || event == null) {
					Log.d(DEBUG_LOG, str + "IGNORE - event will not be sent to APP");
				} else {
					Log.d(DEBUG_LOG, str + eventLog(event));
				}
			}
		}
		
		public static void reportValue(int debugType, TouchBitSet reportIDBits, TouchBitSet savedReportIDBits, int reportAction) {
			if(debugType >= DEBUG_HIGH) {
				Log.v(DEBUG_LOG, "<reportValue> reportIDBits" + reportIDBits + savedReportIDBits + " reportAction[" + actionLog(reportAction) + "]");
			}
		}
		
		public static void properties(int debugType, boolean needToLoop, DoAction filteringResult, boolean isPortrait, int loopCount, TouchBitSet onlyOldMaskBits, TouchBitSet onlyNewMaskBits, boolean isPointerIDChanged, int savedPointerChangedID) {
			if(debugType >= DEBUG_HIGH) {
				Log.v(DEBUG_LOG, "<properties> needToSendAddEvent[" + needToLoop + "] filteringResult[" + filteringResult + "] isPortrait[" + isPortrait + "] loopCount[" + loopCount + "] bitSet[" + onlyOldMaskBits + onlyNewMaskBits + "] idChanged[" + isPointerIDChanged + ":" + savedPointerChangedID + "]");
			}
		}	
		
		public static void filtering(int debugType, IEventFilter filter, int reportMask, int eventIdBits, ReturnAct returnActMask) {
			if(debugType >= DEBUG_HIGH) {
				Log.v(DEBUG_LOG, "<" + filter + "> - reportMask[" + reportMask + "/" + eventIdBits + "] actMask[" + returnActMask + "]");
			}
		}
		
		public static void filterStatus(int debugType, IEventFilter filter) {
			if(debugType >= DEBUG_LOW) { //if debugType is DEBUG_LOW or DEBUG_HIGH
				Log.v(DEBUG_LOG, "USE_FILTER[" + filter + "]");
			}
		}
		
		public static void checkTime(int debugType, long startTime, long stopTime) {
			if (debugType == DEBUG_TIME) {
				Log.v(DEBUG_LOG, "TotalTime[" + (stopTime - startTime) + "] start[" + startTime + "] end[" + stopTime + "]");
			}
		}
		
		private static String actionLog(int action) {
			switch (action) {
			   case MotionEvent.ACTION_DOWN:
					return "ACTION_DOWN";

			   case MotionEvent.ACTION_MOVE:
					return "ACTION_MOVE";

			   case MotionEvent.ACTION_UP:
					return "ACTION_UP";

			   case MotionEvent.ACTION_CANCEL:
					return "ACTION_CANCEL";

			   default:
					int eventIdx= (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					switch (action & MotionEvent.ACTION_MASK) {
					   case MotionEvent.ACTION_POINTER_DOWN:
							return "ACTION_POINTER_DOWN(" + eventIdx + ")";

					   case MotionEvent.ACTION_POINTER_UP:
							return "ACTION_POINTER_UP(" + eventIdx + ")";

					   default:
							return Integer.toString(action);
					}
			}
		}	
		
		private static String eventLog(MotionEvent event) {
			StringBuilder builder = new StringBuilder();
			
			int count = event.getPointerCount();
			
			builder.append("action[").append(actionLog(event.getAction())).append("]");
			builder.append(" count[").append(count).append("]");
			builder.append(" time[").append(event.getEventTime()).append("]");
			builder.append(" Dtime[").append(event.getDownTime()).append("]");
			builder.append(" Etime[").append(event.getEventTime()).append("]");
			

			for (int count2 = 0; count2 < count; count2++) {
				builder.append(" (").append(count2).append(")");
				builder.append(" id[").append(event.getPointerId(count2)).append("]");
				builder.append(" x[").append(TouchEventFilter.getRawX(event, count2)).append("]");
				builder.append(" y[").append(TouchEventFilter.getRawY(event, count2)).append("]");
				builder.append(" z[").append(event.getPressure(count2)).append("]");
				builder.append(" wM[").append(event.getToolMajor(count2)).append("]");
				builder.append(" wm[").append(event.getToolMinor(count2)).append("]");
				builder.append(" type[").append(event.getToolType(count2)).append("]");
			}
			
			builder.append(" source[").append(event.getSource()).append("]");

			return builder.toString();
		}
	} // end of class PrintLog
}
