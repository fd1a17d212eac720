/*
 * Ranks apps by a PageRank-style power iteration over a caller-supplied Apache Mahout matrix.
 * getGlobalRecApp teleports uniformly to every app, while internalIndividualRecommendApp teleports
 * only to one app to find apps related to it. Both store the caller's name-to-index map in
 * elementIndexMap, which the conversion helpers scan to turn vector indexes back into package
 * names. Both return null while the cardinality is 0. Results are ordered by ValueComparator, and
 * the first similarAppCount are wrapped in RankedApp with their ResolveInfo from appList.
 */
package com.lge.zdi.recommender.core;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.lge.zdi.recommender.common.RankedApp;
import com.lge.zdi.recommender.common.ValueComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.mahout.math.Matrix;
import org.apache.mahout.math.RandomAccessSparseVector;
import org.apache.mahout.math.Vector;

public class ZdiRecommenderCore {

	HashMap<String, Integer> elementIndexMap = new HashMap<String, Integer>();
	String TAG = "ZdiRecommenderCore";
	/**
	 * Vectors are built with this size, so it must match the matrix dimension and exceed every
	 * index in the map.
	 */
	public int cardinality = 0;

	public int getCardinality() {
		return cardinality;
	}
	public void setIndexMap(HashMap<String, Integer> elementIndexMap) {
		this.elementIndexMap = elementIndexMap;
	}
	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}

	public HashMap<String, Integer> getElementIndexMap() {
		return elementIndexMap;
	}

	public List<RankedApp> getGlobalRecApp(final Context context,  int similarAppCount, Matrix m,HashMap<String, ResolveInfo> appList, HashMap<String, Integer> elementIndexMap) throws IOException {
		Vector r0, e, teleportTo, v;
		Matrix bigGoogle = m;
		boolean firstIteration = true;
		// damping factor; the remaining weight goes to the teleport vector
		double lambda = 0.7;
		int cardinality = getCardinality();
		if(cardinality == 0) {
			return null;
		}
		setIndexMap(elementIndexMap);
		r0 = new RandomAccessSparseVector(cardinality);
		e = new RandomAccessSparseVector(cardinality);
		// Uniform start: with cardinality 4, e holds 0.25 per entry, teleportTo holds 0.075, and
		// the first v holds 0.175.
		e.assign(1.0/cardinality);

		teleportTo = e.times(1-lambda);
		double error;
		int count = 0;
		do {  
			count++;
			if (firstIteration) {
				firstIteration = false;
				v = e.times(lambda);
			} else {
				v = r0.times(lambda);
			}

			// One step is r1 = M·(λ·r0) + (1−λ)·e. Because r0 starts at zero, the first error is
			// simply the largest absolute entry of r1.
			Vector r1 = (bigGoogle.times(v)).plus(teleportTo); 

			Vector diff = r1.minus(r0);
			error = Math.max(Math.abs(diff.maxValue()),Math.abs(diff.minValue()));
			r0 = r1;
		} while (error > 0.0001 && count < 10);
		return resultVectorToGlobalRankedAppList(r0, similarAppCount, appList);
	}

	public List<RankedApp> internalIndividualRecommendApp(String appName, int similarAppCount, HashMap<String, Integer> elementIndexMap,HashMap<String, ResolveInfo> appList,Matrix m) throws IOException {
		Vector r0, e, teleportTo, v;
		Matrix bigGoogle = m;
		int cardinality = getCardinality();
		if(cardinality == 0) {
			return null;
		}
		e = new RandomAccessSparseVector(cardinality);
		e.assign(0.0);


		setIndexMap(elementIndexMap);
		// Teleport vector with a single 1 at the app's index. An appName absent from the map makes
		// the Integer unboxing throw NullPointerException.
		e.setQuick(elementIndexMap.get(appName), 1);
		
		boolean firstIteration = true;
		// damping factor; the remaining weight goes to the teleport vector
		double lambda = 0.7;
		r0 = new RandomAccessSparseVector(cardinality);

		teleportTo = e.times(1-lambda);
		double error;
		int count = 0;
		do {     
			count++;
			if (firstIteration) {
				firstIteration = false;
				v = e.times(lambda);
			} else {
				v = r0.times(lambda);
			}
			Vector r1 = (bigGoogle.times(v)).plus(teleportTo); 
			Vector diff = r1.minus(r0);
			error = Math.max(Math.abs(diff.maxValue()),Math.abs(diff.minValue()));
			r0 = r1;
		} while (error > 0.0001 && count < 10);

		return resultVectorToIndividualRankedAppList(r0, similarAppCount,appName, appList);
	}

	private List<RankedApp> resultVectorToGlobalRankedAppList(
			Vector  resultVector, int size, HashMap<String, ResolveInfo> appList) {
		List<RankedApp> rankedApps = new ArrayList<RankedApp>();
		Double score;
		String packageName = "";

		HashMap<String, Double> scoreMap = new HashMap<String, Double>();
		// Only non-zero scores are visited. Each index is mapped back by scanning the whole index
		// map, and an index with no name is stored under the empty string.
		Iterator<Vector.Element> it = resultVector.iterateNonZero();

		while (it.hasNext()) {
			Vector.Element e = it.next();
			int index = e.index();
			score = e.get();
			packageName = "";
			for (String pName: getElementIndexMap().keySet()) {
				if(getElementIndexMap().get(pName) == index) {
					packageName = pName;
					break;
				}
			}

			scoreMap.put(packageName, score);
		}

		ValueComparator bvc =  new ValueComparator(scoreMap);
		TreeMap<String,Double> sorted_map = new TreeMap<String,Double>(bvc);
		sorted_map.putAll(scoreMap);

		// Order comes from ValueComparator over scoreMap's scores, and scores are read back from
		// scoreMap.
		Iterator<String> mapIt = sorted_map.keySet().iterator();

		int cnt = 0;
		while (mapIt.hasNext() && cnt < size) {
			String key = mapIt.next();			
			score = scoreMap.get(key);
			// Every ranked key must be in appList, because its ResolveInfo is dereferenced. A size
			// of zero or less returns an empty list.
			ResolveInfo info = appList.get(key);
			rankedApps.add(new RankedApp(
					info.activityInfo.packageName, score, info, null));
			cnt++;
		}
		return rankedApps;
	}

	private List<RankedApp> resultVectorToIndividualRankedAppList(
			Vector  resultVector, int size, String originPackageName, HashMap<String, ResolveInfo> appList) {
		List<RankedApp> rankedApps = new ArrayList<RankedApp>();
		Double score;
		String packageName = "";
		HashMap<String, Double> scoreMap = new HashMap<String, Double>();
		Iterator<Vector.Element> it = resultVector.iterateNonZero();

		while (it.hasNext()) {
			Vector.Element e = it.next();
			int index = e.index();
			score = e.get();
			packageName = "";

			for (String name: getElementIndexMap().keySet()) {
				if(getElementIndexMap().get(name) == index) {
					packageName = name;
					break;
				}
			}

			// Keeps the query app out of its own recommendations.
			if (!packageName.equals(originPackageName)) {
				scoreMap.put(packageName, score);
			}
		}
		ValueComparator bvc =  new ValueComparator(scoreMap);
		TreeMap<String,Double> sorted_map = new TreeMap<String,Double>(bvc);
		sorted_map.putAll(scoreMap);

		Iterator<String> mapIt = sorted_map.keySet().iterator();
		int cnt = 0;
		while (mapIt.hasNext() && cnt < size) {
			String key = mapIt.next();
			score = scoreMap.get(key);
			ResolveInfo info = appList.get(key);
			rankedApps.add(new RankedApp(
					info.activityInfo.packageName, score, info, null));
			cnt++;
		}
		return rankedApps;
	}


}
