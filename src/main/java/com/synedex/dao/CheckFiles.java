/*
 * Decides whether a car's photo and video records are complete and writes the matching order
 * status back to its CarMainInfo row. checkCarFilesAndSetOrderStatus combines checkImages and
 * checkVideos and stores 3 when both pass or 2 otherwise. checkFileIsAllIuload runs that check
 * first and only then stores 4 if no image or video row has a state other than "1". The static
 * helpers are separate: one finds the highest photo sequence to show, and one lists local files
 * whose current MD5 no longer matches the stored value.
 */
package com.synedex.dao;

import android.database.Cursor;

import com.synedex.entity.CarFile;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.Carsource;
import com.synedex.entity.ImageFile;
import com.synedex.entity.UploadFile;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.DateUtils;
import com.synedex.utils.DbCommonUtils;
import com.synedex.utils.FileUtils;
import com.synedex.utils.Md5;
import com.synedex.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckFiles {
	
	/** 检查车辆下所有档案文件,并设置车辆的状态 */
	public boolean checkCarFilesAndSetOrderStatus(DbUtils db, int carId) {
		if(db == null || carId < 1) {
			return false;
		}
		// Stays false if any step throws DbException, and in that case the status update is
		// skipped.
		boolean flag = false;
		try {
			CarMainInfo car = db.findById(CarMainInfo.class, carId);
			// A car id with no row makes car null, so getCarSource throws a NullPointerException;
			// it is not caught here because only DbException is handled.
			Carsource carSource = AppConfig.getCarSource(car.getCarSource());
			boolean imageFlag = checkImages(db, carId, carSource);
			boolean videoFlag = checkVideos(db, carId);
			if(imageFlag) {
				videoFlag = checkVideos(db, carId);
			}
			if(imageFlag && videoFlag) {
				flag = true;
			}
			
			// The status is written on every successful run, so a car that had passed before drops
			// back to 2 once a file goes missing.
			car.setOrderStatusValue(flag ? 3 : 2);
			db.update(car, "orderStatusValue");
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	
	/** 检查图片
	 * 1.必拍的必须全部拍完
	 * 2.最大序号以内的非可选项都需要拍照
	 * 3.文件必须存在
	 * */
	private boolean checkImages(DbUtils db, int carId, Carsource carSource) {
		try {
			// Every seq from 1 to must needs at least one row; with must = 3, rows with seq 1, 2
			// and 3 give a count of 3 and pass this gate.
			String sql = "select count(*) from images where carId=" + carId + " and seq<=" + carSource.getMust() + " order by seq ";
			Integer count = DbCommonUtils.getCount(db, sql);
			if(count == null || count < carSource.getMust()) {
				return false;
			}
			List<ImageFile> list = db.findAll(Selector.from(ImageFile.class).where("carId", "=", carId).orderBy("seq"));
			if(list != null && list.size() >= carSource.getMust()) {
				String[] arrays = carSource.getOptionalArray();
				// binarySearch needs a sorted array, and the String sort here gives the same
				// lexicographic order that binarySearch uses for the "1", "2" keys.
				Arrays.sort(arrays);
				
				//获取最大的序号
				int maxSeq = list.get(list.size() - 1).getSeq();
				// maxSeq is the larger of the last photo's seq and must, so every photo in the
				// list has seq <= maxSeq.
				if(maxSeq <= carSource.getMust()) {
					maxSeq = carSource.getMust();
				}
				
				//必拍的还未拍照的seq
				Set<String> noPhotoList = new HashSet<String>();
				// Builds the set of required seqs: every number from 1 to maxSeq that is not
				// listed as optional.
				for (int i = 1; i <= maxSeq; i++) {
					String seq = i + "";
					int index = Arrays.binarySearch(arrays, seq);
					if(index < 0) {
						noPhotoList.add(i + "");
					}
				}
				int i = 1;
				for (ImageFile obj : list) {
					boolean flag = FileUtils.isFileExist(obj.getUrl());
					// Because every seq is at most maxSeq, the first photo whose file is missing
					// ends the loop, and the required seqs after it stay in the set.
					if(!flag && obj.getSeq()<=maxSeq) {
						break;
					}
					noPhotoList.remove(obj.getSeq().toString());
					i++;
				}
				// Example: must 3, optional {"5"}, photos 1, 2, 3, 4 and 6 all on disk gives an
				// empty set and true; if the file for 4 is missing, {4, 6} remain and the result
				// is false.
				if(noPhotoList.size() == 0) {
					return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/** 文件是否存在 */
	public boolean checkVideos(DbUtils db, int carId) {
		// Becomes true only once at least one video exists and every video file is on disk, so a
		// car with no videos fails.
		boolean flag = false;
		try {
			List<VideoFile> list = db.findAll(Selector.from(VideoFile.class).where("carId", "=", carId).orderBy("seq"));
			if(list == null)
				return flag;
			for (VideoFile video : list) {
				boolean isVideo = FileUtils.isFileExist(video.getUrl());
				if(!isVideo) {
					return false;
				}
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/** 文件是否都已全部上传,全部上传后设置车辆状态 */
	public boolean checkFileIsAllIuload(DbUtils db, int carId) {
		boolean flag = false;
		// Also rewrites the status to 2 or 3 before the upload check runs.
		if(checkCarFilesAndSetOrderStatus(db, carId)) {
			try {
				ImageFile imageFile = db.findFirst(Selector.from(ImageFile.class).where("carId", "=", carId).and("state", "<>", "1"));
				VideoFile videoFile  = db.findFirst(Selector.from(VideoFile.class).where("carId", "=", carId).and("state", "<>", "1"));
				// Any single image or video row whose state is not "1" keeps the result false.
				if(imageFile != null || videoFile != null)
					flag = false;
				else {
					flag = true;
				}
				//提交档案
				if(flag) {
					CarMainInfo car = db.findById(CarMainInfo.class, carId);
					if(car!=null) {
						car.setOrderStatusValue(4);
						db.update(car, "orderStatusValue");
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	/** 设置车辆状态及结束时间 */
	public boolean setOrderStatus(DbUtils db, int carId, String endtime) {
		boolean flag = false;
		try {
			CarMainInfo car = db.findById(CarMainInfo.class, carId);
			if(car!=null) {
				car.setOrderStatusValue(4);
				// The end date is parsed from endtime using DateUtils.DEFAULT_DATE_FORMAT; status
				// 4 is set without any file checks.
				car.setEndDate(DateUtils.string2Date(endtime, DateUtils.DEFAULT_DATE_FORMAT));
				db.update(car, "orderStatusValue","endDate");
				flag = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/** 获取拍照最大序号 */
	public static int getImageMaxSeq(DbUtils db, int carId) {
		// 13 is the fallback for both values when its lookup throws DbException.
		int mustSeq = 13;
		try {
			CarMainInfo car = db.findById(CarMainInfo.class, carId);
			mustSeq  = AppConfig.getCarSource(car.getCarSource()).getMust();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		int imageMaxSeq = 13;
		String sql = " select max(seq) from images where carId="+carId  ;
		try {
			Cursor c = db.execQuery(sql);
			try {
				c.moveToFirst();
				imageMaxSeq =  c.getInt(0) ;
			} finally {
				c.close();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The result is never below the source's must count; for example, a max seq of 10 with
		// must = 13 returns 13.
		return imageMaxSeq >= mustSeq ? imageMaxSeq : mustSeq;
	}
	
	/** 找出单个文件md5值已变化的文件集合 */
	public static List<String> getFileHasModifiedIds(int carSource, List<UploadFile> uploadFiles) {
		Carsource _carSource = AppConfig.getCarSource(carSource);
		List<String> ids = new ArrayList<String>();
		for (UploadFile uploadFile : uploadFiles) {
			CarFile file = uploadFile.getCarFile();
			String md5 = file.getMd5();
			// Only local files with a stored MD5 are rehashed; paths starting with "http" and
			// blank hashes are skipped.
			if(!file.getUrl().toString().startsWith("http") && !StringUtils.isBlank(md5) && !Md5.getMd5ByFile(file.getUrl()).equalsIgnoreCase(md5)) {
				if(file instanceof ImageFile) {
					// seq is 1-based, so the image title is read at index seq - 1.
					ids.add(_carSource.getImagetitles().get(file.getSeq() - 1).getName());
				}else if(file instanceof VideoFile) {
					ids.add("视频文件");
				}
			}
		}
		return ids;
	}
	
}
