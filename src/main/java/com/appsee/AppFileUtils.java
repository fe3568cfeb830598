/*
 * Keeps a library's working files in one base directory under the app's no-backup files directory,
 * and resolves most paths against it. getBaseDir builds that directory lazily and caches it.
 * Writes go through writeBytes, which creates the directory on demand. publishFile writes to a
 * temporary name and then renames it into place, and compressFile deflates a file into a sibling
 * beside it. Listing and bulk deletion walk the tree with a filename filter, skipping one
 * subfolder and the preferences file. Two static byte buffers are reused across calls, one of them
 * sized from Settings.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;

public class AppFileUtils
{
  private static final String emptyPrefix = "";
  private static final String emptySuffix = "";
  private static final String emptyName = "";

  public static final String emptyMarker = "";
  public static final String PNG_EXTENSION = "png";
  public static final String ICO_EXTENSION = "ico";
  public static final String ZIP_EXTENSION = "zip";
  public static final String logDirName = "log";
  /**
   * Set on the first getBaseDir call and reused afterwards; nothing in this class resets it.
   */
  private static File baseDir;

  public static final String emptyFolder = "";
  public static final String emptyFileName = "";
  public static final String logTag = String.format(BitmapCanvas.decodeXor(""), Appsee.h);
  public static final String emptyTag = "";

  public static final String emptyPath = "";
  private static final String logFilePath = String.format(AppIconLoader.decodeString(""), logDirName);
  /**
   * A 1 MiB cap checked by writeLog. Once the log file reaches 1,048,576 bytes, further messages
   * are dropped rather than rotated.
   */
  public static final int maxLogSize = 1024 * 1024;
  public static final String emptyKey = "";

  private static final int BUFFER_SIZE = 1024;
  /**
   * An 8 KiB buffer that compressFile allocates lazily and then keeps; it is static and shared by
   * every compressFile call.
   */
  private static byte[] copyBuffer;
  private static final int copyBufferSize = 8 * 1024;

  private static byte[] sharedBuffer;

  /**
   * Returns one shared array and allocates a new one only when the size configured in Settings
   * changes, so an array handed out earlier may no longer be the current one. The method is
   * synchronized so that the check and the allocation happen together.
   */
  public static synchronized byte[] getSharedBuffer()
  {
    final int bufferSize = (int)Settings.getInstance().getBufferBytes();
    if (sharedBuffer == null || sharedBuffer.length != bufferSize)
    {
      sharedBuffer = new byte[bufferSize];
    }

    return sharedBuffer;
  }

  /**
   * Appends one formatted line, stamped with the current session time, to the log file. Exceptions
   * are caught and sent to the Android log, so an I/O failure here does not propagate to the
   * caller.
   */
  public static void writeLog(String logMessage)
  {
    try
    {
      File file = getFile(logFilePath);
      // The size is checked before writing, so the file can exceed the cap by up to one message.
      if (file.exists() && file.length() >= maxLogSize)
      {
        return;
      }

      writeBytes(file, StringUtils.toBytes(String.format(Locale.US, BitmapCanvas.decodeXor(""), SessionManager.getInstance().getSessionTime(), logMessage)), true);
    }
    catch (Exception e)
    {
      Log.e("", AppIconLoader.decodeString(""), e);
    }
  }

  /**
   * Returns null when the file is absent. getFile, by contrast, returns a File object whether or
   * not the file exists.
   */
  public static File getExistingFile(String path)
  {
    File file = getFile(path);
    return file.exists() ? file : null;
  }

  public static File getFile(String path)
  {
    return new File(getBaseDir(), path);
  }

  /**
   * Creates the folder under the base directory, including any parents, before returning the child
   * path. The child file itself is not created.
   */
  public static File getSubFile(String folder, String path)
  {
    String baseDirPath = String.format(AppIconLoader.decodeString(""), getBaseDir(), File.separator, folder);
    File folderFile = new File(baseDirPath);
    if (!folderFile.exists())
    {
      folderFile.mkdirs();
    }

    return new File(baseDirPath, path);
  }

  /**
   * Deflates source into a sibling file whose name adds the zip extension, and returns that file.
   * A name already ending with the extension is returned unchanged, and a missing source yields
   * null. If compression fails, the partial output is deleted and the original source is returned,
   * so the caller gets the uncompressed file back.
   */
  public static File compressFile(File source) throws IOException
  {
    // endsWith checks only the bare extension letters, so a name ending in them counts whether or
    // not a dot precedes them.
    if (source.getName().endsWith(ZIP_EXTENSION))
    {
      Logger.logInfo(AppIconLoader.decodeString(""));
      return source;
    }

    if (!source.exists())
    {
      Logger.logInfo(BitmapCanvas.decodeXor(""));
      return null;
    }

    boolean hasError = false;
    // The timer is started here but stopped and logged only on the success path; the error return
    // skips it.
    TimingCounter compressTimer = CounterRegistry.getInstance().getCounter(AppIconLoader.decodeString(""));
    compressTimer.start();
    String destPath = String.format(BitmapCanvas.decodeXor(""), source.getAbsolutePath(), ZIP_EXTENSION);
    Logger2.logFormatted(1, AppIconLoader.decodeString(""), destPath);
    File output = new File(destPath);
    FileOutputStream fos = null;
    FileInputStream bis = null;
    DeflaterOutputStream def = null;
    Deflater deflater = null;

    try
    {
      // Passing false truncates the file, so an earlier output with the same name is overwritten.
      fos = new FileOutputStream(output, false);
      bis = new FileInputStream(source);
      deflater = new Deflater();
      def = new DeflaterOutputStream(fos, deflater);

      if (copyBuffer == null)
      {
        copyBuffer = new byte[copyBufferSize];
      }

      int readBytes;
      while ((readBytes = bis.read(copyBuffer)) > 0)
      {
        def.write(copyBuffer, 0, readBytes);
      }

      // finish writes the remaining compressed data and the trailer before the streams are closed
      // below.
      def.finish();
    }
    catch (Exception e)
    {
      hasError = true;
      Logger.logError(e, BitmapCanvas.decodeXor(""), new Object[]{source.getName()});
      // Returning from the catch block still runs finally, which closes the streams and then
      // deletes the partial output because hasError is set.
      return source;
    }
    finally
    {
      if (def != null)
      {
        // Closing def also closes the FileOutputStream it wraps.
        def.close();
      }

      if (bis != null)
      {
        bis.close();
      }

      if (deflater != null)
      {
        // end releases the Deflater's native memory, because DeflaterOutputStream does not end a
        // Deflater that was passed to its constructor.
        deflater.end();
      }

      if (hasError)
      {
        try
        {
          deleteRecursively(output);
        }
        catch (Exception e)
        {
        }
      }
    }

    Logger2.logFormatted(1, AppIconLoader.decodeString(""), destPath);

    compressTimer.stop();
    compressTimer.log();
    return output;
  }

  /**
   * Creates the base directory. mkdirs returns false both when it fails and when the directory
   * already exists, so the second check throws only if the path is still not a directory.
   */
  public static void createLogDir() throws IOException
  {
    File dir = getBaseDir();
    boolean result = dir.mkdirs();
    if (result)
    {
      Logger2.logFormatted(1, AppIconLoader.decodeString(""), "");
    }

    if (!result && (!dir.exists() || !dir.isDirectory()))
    {
      throw new IOException(BitmapCanvas.decodeXor(""));
    }
  }

  /**
   * Deletes entries under the base directory whose names join folderName with fixed name parts.
   * The basic pass makes three delete calls. extendedDelete adds calls for further parts,
   * including the png, ico and zip variants. Each delete is recursive, and missing entries are
   * skipped.
   */
  public static void deleteOutputFiles(String folderName, boolean extendedDelete)
  {
    deleteNamedFiles(folderName, "");
    deleteNamedFiles(folderName, "");
    deleteNamedFiles(folderName, "");

    if (extendedDelete)
    {
      deleteNamedFiles(folderName, "");
      deleteNamedFiles(folderName, "");
      deleteNamedFiles(folderName, PNG_EXTENSION);
      deleteNamedFiles(folderName, ICO_EXTENSION);
      deleteNamedFiles(folderName, "", ZIP_EXTENSION);
      deleteNamedFiles(folderName, "", ZIP_EXTENSION);
    }
  }

  /**
   * Joins the parts with a separator, resolves the result against the base directory and deletes
   * it recursively.
   */
  private static void deleteNamedFiles(String... fileName)
  {
    deleteRecursively(getFile(StringUtils.joinArray(fileName, BitmapCanvas.decodeXor(""))));
  }

  /**
   * Works depth-first, removing children before the directory itself, because File.delete fails on
   * a non-empty directory. A null or missing file is a no-op, and delete results are not acted on.
   */
  public static void deleteRecursively(File file)
  {
    if (file == null || !file.exists())
    {
      return;
    }

    if (file.isDirectory())
    {
      for (String child : file.list())
      {
        deleteRecursively(new File(file, child));
      }
    }

    file.delete();
  }

  /**
   * getNoBackupFilesDir needs API 21, hence the annotation. The built path is cached in baseDir,
   * so later calls do no work.
   */
  @TargetApi(21)
  private static File getBaseDir()
  {
    if (baseDir == null)
    {
      File noBackupDir = AppContextHolder.getContext().getNoBackupFilesDir();
      baseDir = new File(String.format(BitmapCanvas.decodeXor(""), noBackupDir, File.separator, emptyFolder));
    }

    return baseDir;
  }

  /**
   * Copies each file listed in an asset folder into the logTag subfolder of the base directory,
   * skipping files already present so existing copies are kept. An empty folder name throws
   * IllegalArgumentException, and an I/O error propagates and ends the loop.
   */
  public static void copyAssetsDir(String assetFolder) throws IOException
  {
    if (StringUtils.isEmpty(assetFolder))
    {
      throw new IllegalArgumentException(AppIconLoader.decodeString(""));
    }

    String assetDir = String.format(BitmapCanvas.decodeXor(""), emptyFolder, File.separator, assetFolder);
    AssetManager assets = AppContextHolder.getContext().getAssets();
    // AssetManager.list returns only direct entries, so nested asset folders are not walked.
    String[] appsFiles = assets.list(assetDir);
    for (String appFile : appsFiles)
    {
      File existingFile = getSubFile(logTag, String.format(AppIconLoader.decodeString(""), appFile));
      if (!existingFile.exists())
      {
        String filePath = String.format(BitmapCanvas.decodeXor(""), assetDir, File.separator, appFile);
        Logger2.logFormatted(1, AppIconLoader.decodeString(""), filePath);
        // try-with-resources closes both streams even when copyStream throws before its own close
        // calls.
        try (OutputStream fos = new FileOutputStream(existingFile, false); InputStream fis = assets.open(filePath))
        {
          copyStream(fos, fis);
        }
      }
    }
  }

  /**
   * Reads a whole asset into memory. available() only sizes the initial buffer, and
   * ByteArrayOutputStream grows if the asset is larger.
   */
  public static byte[] readAssetBytes() throws IOException
  {
    InputStream assetStream = AppContextHolder.getContext().getAssets().open("", AssetManager.ACCESS_BUFFER);
    ByteArrayOutputStream outStream = new ByteArrayOutputStream(assetStream.available());
    copyStream(outStream, assetStream);
    return outStream.toByteArray();
  }

  /**
   * Returns an empty list, not null, when the base directory does not exist.
   */
  public static List<File> listFilesFiltered(FilenameFilter filter)
  {
    ArrayList<File> files = new ArrayList<File>();
    File baseDir = getBaseDir();
    if (baseDir.exists())
    {
      collectFiles(baseDir, files, filter);
    }

    return files;
  }

  /**
   * The filter applies to every entry, directories included, so a folder must pass it to be
   * descended into. A directory named logTag is neither walked nor returned, and a file named
   * Prefs.FILE_NAME is left out. Files are added with absolute paths.
   */
  private static void collectFiles(File file, List<File> files, FilenameFilter filter)
  {
    for (File child : file.listFiles(filter))
    {
      if (child.isDirectory() && !child.getName().equals(logTag))
      {
        collectFiles(child, files, filter);
      }
      else if (!child.isDirectory() && !child.getName().equals(Prefs.FILE_NAME))
      {
        files.add(child.getAbsoluteFile());
      }
    }
  }

  /**
   * Deletes whatever PrefixFileFilter admits, using the same walk as listFilesFiltered, so the
   * skipped folder and the preferences file are not removed.
   */
  public static void clearAllFiles()
  {
    deleteFiltered(new PrefixFileFilter());
  }

  /**
   * Deletes each file separately and logs any Throwable with the file's path, so the remaining
   * files are still tried.
   */
  public static void deleteFiltered(FilenameFilter filter)
  {
    List<File> files = listFilesFiltered(filter);
    if (files != null)
    {
      for (File file : files)
      {
        try
        {
          deleteRecursively(file);
        }
        catch (Throwable e)
        {
          Logger2.logFormatted(1, BitmapCanvas.decodeXor(""), file.getAbsolutePath(), e.getMessage());
        }
      }
    }
  }

  /**
   * Sums file lengths recursively, and a missing directory counts as 0. A directory adds only the
   * sizes of its contents.
   */
  private static long folderSize(File directory)
  {
    long length = 0;
    if (directory.exists())
    {
      File[] files = directory.listFiles();
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          length += folderSize(files[i]);
        }
        else
        {
          length += files[i].length();
        }
      }
    }

    return length;
  }

  /**
   * True once the base directory holds at least size bytes. For example, with files of 600 and 500
   * bytes, isSizeAtLeast(1000) is true because 1100 >= 1000.
   */
  public static boolean isSizeAtLeast(int size)
  {
    return folderSize(getBaseDir()) >= size;
  }

  /**
   * A null drawable is skipped silently. Otherwise it is rendered to PNG and written, replacing
   * any file at name.
   */
  public static void saveDrawable(String name, Drawable drawable) throws IOException
  {
    if (drawable == null)
    {
      return;
    }

    Logger2.logFormatted(1, AppIconLoader.decodeString(""), name);
    writeFile(name, drawableToPng(drawable));
  }

  /**
   * Moves a tree rather than copying it: each child is copied and then deleted from the source. A
   * directory with no children is only logged and is not created at the target. A plain file is
   * copied over any existing target.
   */
  public static void copyRecursively(File sourceLocation, File targetLocation) throws IOException
  {
    if (sourceLocation.isDirectory())
    {
      final String[] children = sourceLocation.list();
      if (!(children.length <= 0))
      {
        if (!targetLocation.exists())
        {
          // mkdir creates only one level, so the parent of targetLocation must already exist.
          targetLocation.mkdir();
        }

        for (final String child : children)
        {
          final File sourceFile = new File(sourceLocation, child);
          final File targetFile = new File(targetLocation, child);

          Logger2.logFormatted(1, BitmapCanvas.decodeXor(""), sourceFile.toString(), targetFile.toString());
          copyRecursively(sourceFile, targetFile);
          // Deleting right after each child is copied means a failure part-way through leaves the
          // files split between source and target.
          deleteRecursively(sourceFile);
        }
      }
      else
      {
        Logger2.logFormatted(1, AppIconLoader.decodeString(""), sourceLocation.toString());
      }
    }
    else
    {
      try (InputStream in = new FileInputStream(sourceLocation); OutputStream out = new FileOutputStream(targetLocation, false))
      {
        copyStream(out, in);
      }
    }
  }

  /**
   * Skips index bytes, then makes a single read into targetBuffer. It returns the count read,
   * which can be less than the buffer length, or -1 at end of file.
   */
  public static int readAtOffset(File file, long index, byte[] targetBuffer) throws IOException
  {
    FileInputStream fileInputStream = null;
    int read;
    try
    {
      fileInputStream = new FileInputStream(file);
      fileInputStream.skip(index);
      read = fileInputStream.read(targetBuffer);
    }
    finally
    {
      if (fileInputStream != null)
      {
        try
        {
          fileInputStream.close();
        }
        catch (Exception e)
        {
        }
      }
    }

    return read;
  }

  /**
   * Copies in 1 KiB chunks until read returns -1, then closes both streams, so callers cannot
   * reuse them afterwards.
   */
  private static void copyStream(OutputStream out, InputStream in) throws IOException
  {
    byte[] buffer = new byte[BUFFER_SIZE];
    int length;
    while ((length = in.read(buffer)) != -1)
    {
      out.write(buffer, 0, length);
    }

    in.close();
    out.flush();
    out.close();
  }

  /**
   * Overwrites the file at path. Null or empty data leaves any existing file untouched.
   */
  public static void writeFile(String path, byte[] buffer) throws IOException
  {
    writeBytes(getFile(path), buffer, false);
  }

  /**
   * A null or empty buffer returns before anything is opened. The base directory is created on
   * demand, but subfolders in the file's path are not.
   */
  private static void writeBytes(File file, byte[] buffer, boolean append) throws IOException
  {
    if (buffer == null || buffer.length == 0)
    {
      return;
    }

    if (!getBaseDir().exists())
    {
      createLogDir();
    }

    FileOutputStream outStream = null;
    try
    {
      outStream = new FileOutputStream(file, append);
      outStream.write(buffer);
    }
    finally
    {
      if (outStream != null)
      {
        outStream.close();
      }
    }
  }

  /**
   * Renames each file that passes FileSuffixFilter by replacing a fixed substring in its name with
   * a formatted name, keeping the file in the same parent folder.
   */
  public static void replaceInFileNames()
  {
    List<File> resultList = listFilesFiltered(new FileSuffixFilter());
    if (resultList != null)
    {
      String tempFileName = String.format(BitmapCanvas.decodeXor(""), emptyFileName);
      for (File file : resultList)
      {
        file.renameTo(new File(file.getParentFile(), file.getName().replace(AppIconLoader.decodeString(""), tempFileName)));
      }
    }
  }

  /**
   * Returns null on an IOException. The array is sized from available(), and the bytes are decoded
   * with the platform default charset.
   */
  public static String readFileAsString(File file)
  {
    byte[] bytes = null;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(file);
      bytes = new byte[fis.available()];
      fis.read(bytes);
      return new String(bytes);
    }
    catch (IOException ex)
    {
      return null;
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  /**
   * For each file whose name passes a prefix filter built from fileName, builds a new name from
   * newPrefix plus the suffix that StringUtils.getSuffix returns, and keeps the file in its
   * folder.
   */
  public static void renameMatchingFiles(String fileName, String newPrefix)
  {
    List<File> files = listFilesFiltered(new PrefixFilenameFilter(fileName));
    if (files != null)
    {
      for (File file : files)
      {
        String newName = String.format(BitmapCanvas.decodeXor(""), newPrefix, StringUtils.getSuffix(file.getName(), true));
        file.renameTo(new File(file.getParentFile(), newName));
      }
    }
  }

  /**
   * Takes both paths as given, not relative to the base directory; a missing source file is a
   * no-op.
   */
  public static void renameFile(String oldName, String newName)
  {
    File file = new File(oldName);
    if (file.exists())
    {
      file.renameTo(new File(newName));
    }
  }

  /**
   * Removes the session's basic output files, then its upload policy. A JSONException from the
   * second step is logged, not thrown.
   */
  public static void cleanUpSession(String sessionName)
  {
    deleteOutputFiles(sessionName, false);
    try
    {
      PrefsStore.removeUploadPolicy(sessionName);
    }
    catch (JSONException e)
    {
      Logger.logError(e, AppIconLoader.decodeString(""), new Object[]{sessionName});
    }
  }

  /**
   * Writes the data to a temporary sibling and then renames it to the final name, so the final
   * name appears only after the write has finished. The final name's suffix depends on isCritical.
   * A non-critical publish is dropped if its file already exists, while a critical one goes ahead.
   */
  public static void publishFile(String dataToWrite, String outputFileName, boolean isCritical) throws IOException, JSONException
  {
    String fileMask = String.format(AppIconLoader.decodeString(""), outputFileName, isCritical ? emptyMarker : emptyKey);
    File outputFile = getFile(fileMask);
    File outputFileTmp = getFile(String.format(BitmapCanvas.decodeXor(""), fileMask));
    if (!isCritical && outputFile.exists())
    {
      Logger.logInfo(AppIconLoader.decodeString(""));
      return;
    }

    // Critical writes log at level 0, and all other writes at level 1.
    Logger2.logFormatted(isCritical ? 0 : 1, BitmapCanvas.decodeXor(""), outputFileTmp.getAbsolutePath());
    writeBytes(outputFileTmp, StringUtils.toBytes(dataToWrite), false);
    outputFileTmp.renameTo(outputFile);
  }

  /**
   * Moves the folder from the backed-up files directory to the no-backup location that getBaseDir
   * uses, and does nothing when the old folder is absent. copyRecursively already deletes each
   * child, so the final delete removes the emptied root.
   */
  @TargetApi(21)
  public static void moveFilesToNoBackup() throws IOException
  {
    File oldBaseDir = new File(String.format(BitmapCanvas.decodeXor(""), AppContextHolder.getContext().getFilesDir(), File.separator, emptyFolder));
    if (!oldBaseDir.exists())
    {
      return;
    }

    Logger2.logMessage(1, AppIconLoader.decodeString(""));

    File targetFile = new File(String.format(BitmapCanvas.decodeXor(""), AppContextHolder.getContext().getNoBackupFilesDir(), File.separator, emptyFolder));

    copyRecursively(oldBaseDir, targetFile);
    deleteRecursively(oldBaseDir);
  }

  /**
   * Converts through ViewUtils.drawableToBitmap and compresses at quality 100; PNG is lossless, so
   * Android ignores the quality value.
   */
  private static byte[] drawableToPng(Drawable drawable)
  {
    Bitmap bitmap = ViewUtils.drawableToBitmap(drawable);
    ByteArrayOutputStream stream = null;
    try
    {
      stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      return stream.toByteArray();
    }
    finally
    {
      try
      {
        if (stream != null)
        {
          stream.close();
        }
      }
      catch (IOException e)
      {
      }
    }
  }
}
