/*
 * Packs a list of files into a zip archive built in memory, handing each batch of archive bytes to
 * an IBNRFrameworkAPI callback as soon as it is produced, and extracts a zip stream that starts at
 * a byte offset inside a file into a directory. Before zipping, calculateProgressRatio splits the
 * caller's progress range among the files in proportion to their sizes. zipAIDL then counts
 * 2048-byte reads per file to decide when to advance backup progress. Both directions report
 * progress through the same callback object. The static cancel flag on LGBackupAgent is polled
 * during zipping and cleared when zipping ends.
 */
package com.lge.bnr.framework;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class LGBackupZip{
	/**
	 * Passed to setLevel, so its value 0 acts as a deflate level meaning no compression, not as
	 * the entry method.
	 */
	private static final int COMPRESSION_LEVEL = ZipOutputStream.STORED;
	/**
	 * Every read in both directions uses this size, and calculateProgressRatio divides file
	 * lengths by it to count the reads per file.
	 */
	private static final int BUFFER_SIZE = 2048;
	private static final char FS = File.separatorChar;
	private static final String LOG_TAG = "[BNRZip]";
	public static final String INTERNAL_STORAGE = "/internal@";
	public static final String EXTERNAL_STORAGE = "/external@";
	public static final String ONLYEXTERNAL_STORAGE = "/onlyExternal@";
	
	
	/**
	 * A per-file progress plan in file-list order: maxProgress is the number of points a file is
	 * worth, and stepPerOneProgress is the number of buffer reads between points.
	 */
	public class ProgressRate {
		private int[] maxProgress;
		private int[] stepPerOneProgress;
		
		ProgressRate(int fileCount) {
			maxProgress = new int[fileCount];
			stepPerOneProgress = new int[fileCount];
		}
	}
	
	/**
	 * File.length() is 0 for a missing file, so absent files add nothing to the total.
	 */
	private long getTotalFileSize(List<File> fileList) {
		long size = 0;
		for(File file : fileList) {
			size += file.length();
		}
		return size;
	}
	
	private ProgressRate calculateProgressRatio(List<File> fileList, int totalUnit) throws LGBackupException {
		int remain = 0;
		ProgressRate pr = new ProgressRate(fileList.size());
		long totalSize = getTotalFileSize(fileList);
		
		// An empty list, or files that are all missing or empty, gives a total of 0, which is
		// reported as not found and also guards the division below.
		if(totalSize <= 0) {
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND);
		}
		
		for(int i=0; i<fileList.size(); i++) {
			long fileSize = fileList.get(i).length();
			// The product is computed in long before dividing, then truncated, so small files
			// round down to 0 and are raised to 1 below.
			pr.maxProgress[i] = (int) (fileSize*totalUnit/totalSize);
			if(pr.maxProgress[i] < 1) {
				pr.maxProgress[i] = 1;
				remain++;
			}
		}
		
		int progresstotal = 0;
		for(int i=0; i<fileList.size(); i++) {
			progresstotal += pr.maxProgress[i];
		}
		
		// The points forced up to 1 can overshoot the range, so the largest share absorbs them:
		// files of 1, 1 and 998 bytes with 10 units give 1, 1 and 9, a total of 11, and the 9
		// becomes 7.
		if(progresstotal > totalUnit) {
			int index = 0; int max = 0;
			for(int i=0; i<fileList.size(); i++) {
				if(pr.maxProgress[i] > max) {
					max = pr.maxProgress[i];
					index = i;
				}
			}
			pr.maxProgress[index] -= remain;
		}
		
		for(int i=0; i<fileList.size(); i++) {
			// This counts full reads only, so a file under 2048 bytes gets a step of 0, and every
			// read of it then meets the threshold.
			int unitStep = (int)(fileList.get(i).length()/BUFFER_SIZE);
			
			// Guards the division when subtracting remain drove the largest share to zero or
			// below.
			if(pr.maxProgress[i] <= 0) pr.maxProgress[i] = 1;
			pr.stepPerOneProgress[i] = unitStep / pr.maxProgress[i];
		}
		return pr;
	}
	
	/**
	 * Sends what the zip stream has written so far and empties the buffer, so the archive never
	 * accumulates in memory. The call is skipped when nothing is pending.
	 */
	private void writeByteStreamToAIDL(String packageName, String sourcepath, ByteArrayOutputStream byteArrayOutputStream, IBNRFrameworkAPI bnr) throws IOException {
		
		byte[] curData  = byteArrayOutputStream.toByteArray();
		if(curData.length > 0) {
			bnr.transferByteArray(packageName, sourcepath, curData, curData.length);
			byteArrayOutputStream.reset();
		}
	}
	
	//basepath is the prefix cut from each file path to form the zip entry name
	public void zipAIDL(String sourcepath, List<File> fileList, String basepath, IBNRFrameworkAPI bnr, String packageName, int startProgress, int stopProgress) throws LGBackupException {

		BufferedInputStream fi = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		
		// An empty or reversed range falls back to 0..100.
		if(stopProgress - startProgress < 1) {
			startProgress = 0;
			stopProgress = 100;
		}
		int progress = startProgress;
		
		int totalUnit = stopProgress - startProgress;
		// Runs before any stream is opened, so a list with no data fails without sending any
		// bytes.
		ProgressRate pr = calculateProgressRatio(fileList, totalUnit);
		ZipOutputStream zf = null;
		int file_count = 0;
		
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			
			// The archive goes to the memory buffer, not to a file. sourcepath is only forwarded
			// with each transferred chunk.
			zf = new ZipOutputStream(byteArrayOutputStream);
			zf.setLevel(COMPRESSION_LEVEL);
			
			Iterator<File> it = fileList.iterator();
			int filesCount = 0;
			int unitCount = 0;
			while(it.hasNext()) {
				
				File sourcefile = it.next();
				// Missing files still count, so stopProgress is forced even when the last file in
				// the list is absent.
				if(sourcefile.exists() == false) {
					filesCount++;
					if(filesCount == fileList.size() && progress != stopProgress) {
						bnr.setBackupProgress(packageName, stopProgress);
					}
					continue;
				}
				
				Log.i("JGZIP", "File "+sourcefile.getName()+" Size "+sourcefile.length());

				fi =  new BufferedInputStream(new FileInputStream(sourcefile));

				String saveToPath;
				if(basepath == null) {
					saveToPath = sourcefile.getPath();
				} else {
					// The first basepath.length() characters are cut regardless of content: with
					// basepath "/data/app/", the file "/data/app/db/a.db" becomes the entry
					// "db/a.db".
					saveToPath = sourcefile.getPath().substring(basepath.length());  
				}

				Log.i("JGZIP", "zipEntyPath "+saveToPath) ;
				if(saveToPath == null){  
					continue;  
				}  

				ZipEntry fileEntry = new ZipEntry(saveToPath);  
				fileEntry.setSize(fileList.size());
				fileEntry.setCompressedSize(fileList.size());
				fileEntry.setComment("file count = "+fileList.size());
					
				if(zf != null){ 
					zf.putNextEntry(fileEntry);  
					byte[] buf = new byte[BUFFER_SIZE];
					int curReadSize;
										
					while ((curReadSize = fi.read(buf,0,BUFFER_SIZE)) != -1) {
						try {
							// Cancellation is checked before each chunk is written.
							if(!LGBackupAgent.isCancle) {
								zf.write(buf,0,curReadSize); 
							} else {
								throw new LGBackupException(LGBackupErrorCode.ETC_CANCEL_ALL, "cancle");
							}						
							// Flushing after every chunk delivers the archive to the receiver
							// incrementally and in order.
							writeByteStreamToAIDL(packageName, sourcepath, byteArrayOutputStream, bnr);
							
							unitCount++;
						} catch(IOException e) {
							Log.e("JGZIP", "removed sd card or no space");
							try {
								fi.close();
								zf.closeEntry();
							} catch(IOException e1) {
								// the write failure below is the error that gets reported
							}
							throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE,
									e.getMessage());
						}
						// filesCount counts the files already handled, including missing ones, so
						// it indexes the plan entry of the current file.
						if(unitCount >= pr.stepPerOneProgress[filesCount]) {
							progress++;
							// Intermediate values stop short of stopProgress, which is sent once
							// after the last file.
							if(progress < stopProgress) bnr.setBackupProgress(packageName, progress);
							unitCount=0;
						}
					}
					filesCount++;
					
					Log.e("JGZIP", "filindex " + progress + " " + filesCount + " " + fileList.size());
					if(filesCount == fileList.size() && progress != stopProgress) {
						bnr.setBackupProgress(packageName, stopProgress);
					}
					
					fi.close();
					// closeEntry writes the entry's trailing size and CRC record, and the flush
					// after it keeps that record ahead of the next entry's bytes.
					zf.closeEntry();
					writeByteStreamToAIDL(packageName, sourcepath, byteArrayOutputStream, bnr);
					file_count++;
				}
			}
		} catch(FileNotFoundException e) {
			Log.e("JGZIP", "Zipfile = FileNotFoundException");
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND,
					e.getMessage());
		} catch(IOException e) {
			Log.e("JGZIP", "Zipfile = IOException");
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ,
					e.getMessage());
		} finally {
			// Clears the shared flag on every exit, so a cancel affects only the run in progress.
			LGBackupAgent.isCancle = false;
			Log.e("JGZIP", "Zipfile = finally");
			try {
				// Closing the stream writes the archive's central directory. The directory bytes
				// are pushed out only when at least one entry was written.
				if(zf != null) {
					try {
						zf.close();
						if(file_count > 0) writeByteStreamToAIDL(packageName, sourcepath, byteArrayOutputStream, bnr);
					} catch(IOException e) {
						Log.w(LOG_TAG, "file_close exception");
					}
				}
			} finally {
				closeStreamSilently(fi);
				closeStreamSilently(byteArrayOutputStream);
			}
		}
	}

    /**
     * unzip the specified file. The folder stored in the file is automatically created.
     * 
     * @param unzip_source
     * The source file to be unzipped.
     * @return
     * Return the list of unzipped files.
     * @throws LGBackupException
     */
    public ArrayList<String> unzip( String unzip_source, String destdir, IBNRFrameworkAPI bnr, String packageName, long offset, long totalSize, int startProgress, int endProgress) throws LGBackupException
    {
		// Zip data may start partway into the file. The FileInputStream shares the
		// RandomAccessFile's descriptor, and with it the position set by seek.
		RandomAccessFile zipFile = null;
		FileInputStream fis = null;
        ZipInputStream unzip_stream = null;
        ZipEntry current_entry = null;
        FileOutputStream fos = null; 
        ArrayList<String> extracted_names = new ArrayList<String>();
        long accumulateProgress = 0;
        long copySize = totalSize * 1;
        int progressRange = endProgress - startProgress;
        // Only endProgress is reset. startProgress keeps its value.
        if(progressRange < 1) {
            endProgress = 100;
            progressRange = 100;
        }

        // This gives the reads per progress point: a size of 10,240,000 over a range of 50 gives
        // 400. If the result is 0, the counter never equals it, so only the final value is sent.
        long progressBar = copySize / 512 / progressRange;
        
        try
        {
        	
        	zipFile = new RandomAccessFile(unzip_source, "r");
        	zipFile.seek(offset);
        	fis = new FileInputStream(zipFile.getFD());
        	unzip_stream = new ZipInputStream(fis);
            while(unzip_stream != null)
            {
                String current_name = null;
                File current_file = null;
 
                // Reaching the end of the archive is the normal exit: it sends endProgress and
                // returns the extracted paths.
                if((current_entry = unzip_stream.getNextEntry()) != null)
                {
                    current_name = current_entry.getName();
                }
                else
                {
                    Log.e("JGZIP", "no more Zip file entry");
                    bnr.setRestoreProgress(packageName, endProgress);
                    return extracted_names;
                }

                Log.i("JGZIP", "sCurrentEntry " + current_name);
                if(destdir != null) {
                	current_file = new File(destdir + FS + current_name);
                	// An entry whose canonical path leaves destdir, such as "../x", is skipped. An
                	// IOException from resolving the path becomes a read failure.
                	if(!isInsideDirectory(new File(destdir + FS), current_file)) {
                		Log.e("JGZIP", "skip zip entry outside destination " + current_name);
                		continue;
                	}
                } else {
                	// Without destdir, entry names resolve against the process working directory.
                	current_file = new File(current_name);
                }

                if(current_entry.isDirectory()) {
                    current_file.mkdirs();
                    continue;
                }

                File parent = new File(current_file.getParent());
                boolean dirExists = parent.exists();

                if(dirExists == false)
                {
                    parent.mkdirs();
                }

                fos = new FileOutputStream(current_file);

                int curReadSize = 0;
				byte[] byteArray = new byte[BUFFER_SIZE];
				if(unzip_stream != null) {
					while((curReadSize = unzip_stream.read(byteArray,0,BUFFER_SIZE )) != -1) {
						try
						{
							fos.write(byteArray, 0, curReadSize);
						}catch (IOException e)
						{						
							Log.e("JGZIP", "removed sd card or no space");
							fos.close();
							throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE,
							                            e.getMessage());
						}
						accumulateProgress++;
						// The counter resets on each match, so progress rises one point per batch.
						if(accumulateProgress == progressBar) {
	                    	// Intermediate progress never reaches endProgress itself. That value
	                    	// is sent only at the end of the archive.
	                    	if(startProgress < endProgress) {
		                    	bnr.setRestoreProgress(packageName, startProgress);
		                    	Log.e("JGZIP", "bnr.setRestoreProgress(packageName, accumulateProgress) " + (startProgress + 1));
		                    	startProgress += 1;
	                    	}
	                    	accumulateProgress = 0;
	                    }
					}
				}

				fos.close();
				// Only fully written file entries are listed. Directories are not.
				extracted_names.add(current_file.getPath());
            }
        }catch (FileNotFoundException e1) {
        	Log.e("JGZIP", "unZipfile = FileNotFoundException");
			closeStreamSilently(fos);
        	throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND, e1.getMessage());
		} catch (IOException e1) {
        	Log.e("JGZIP", "unZipfile = IOException");
			closeStreamSilently(fos);
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ, e1.getMessage());
        }finally {
        	Log.e("JGZIP", "unZipfile = finally");
			// The other streams are closed inside this block because none of them can exist unless
			// opening the RandomAccessFile succeeded.
			if(zipFile != null) {
				try {
					try {
						zipFile.close();
						if(unzip_stream != null) {
							try {
								unzip_stream.close();
							} catch (IOException e) {
								Log.d("JGZIP", "zipInputStream close exception");
							}
						}
					} catch (IOException e) {
						Log.d("JGZIP", e.getMessage());
					}
				} finally {
					closeStreamSilently(fis);
					closeStreamSilently(fos);
				}
			}
        }
        return null;
    }

    /**
     * Adding the separator stops "/data/app" from matching "/data/app2/x". Canonical paths resolve
     * ".." and symbolic links before comparing.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if(!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Both overloads ignore null and print close failures instead of throwing, so they can run in
     * finally blocks without replacing the exception already in flight.
     */
    public void closeStreamSilently(OutputStream stream) {
       if (stream != null) {
           try {
               stream.close();
           } catch (IOException e) {
        	   e.printStackTrace();
           }
       }
    }
    
    public void closeStreamSilently(InputStream stream) {
       if (stream != null) {
           try {
               stream.close();
           } catch (IOException e) {
        	   e.printStackTrace();
           }
       }
    }
}
