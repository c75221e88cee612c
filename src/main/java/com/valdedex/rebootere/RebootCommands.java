/*
 * Runs power actions through a root shell: installBinary copies a bundled executable into
 * app-private storage, records its path and marks it executable with su, and each action then
 * opens su and runs that path with an argument. installBinary must run first, since binaryPath
 * stays empty until then and the command would start with the bare argument.
 */
package com.valdedex.rebootere;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class RebootCommands {
	
	/**
	 * Absolute path of the installed executable, read by every su command.
	 */
	private static String binaryPath = "";
	
	public static void reboot()
	{
		runSuCommand(" -reboot");
	}
	
	private static void runSuCommand(String command)
	{
		Process process = null;
		DataOutputStream out = null;
		
		try {	        
	        // Commands go to the su shell's stdin, ending with exit so the shell terminates and
	        // waitFor can return.
	        process = Runtime.getRuntime().exec("su");     
	        out = new DataOutputStream(process.getOutputStream());          
	        out.writeBytes(binaryPath + command + "\n");                
	        out.writeBytes("exit\n");                    
	        out.flush();
			out.close();
	        process.waitFor();	
            process.destroy();
		}
		catch (Exception ex)
		{
		}	
	}
	
	public static boolean installBinary(Context context)
	{
		FileOutputStream fileOutputStream = null;
		
		File dir = context.getDir("raw", Context.MODE_PRIVATE);
		binaryPath = dir.getAbsolutePath() + "/rebooter";

		try {
			File file = new File(binaryPath);
			// Copies only when the file is missing or shorter than 100 bytes, so an earlier
			// install is reused.
			if (!file.isFile() || (file.length() < 100))   
			{   
				InputStream in = context.getResources().openRawResource(R.raw.rebooter);
				// Sizes the buffer by available() and reads until it is full or the stream ends.
				byte[] buf = new byte[in.available()];
				int length = 0, count;
				while (length < buf.length && (count = in.read(buf, length, buf.length - length)) > 0)
					length += count;

		        fileOutputStream = new FileOutputStream(binaryPath);
		        fileOutputStream.write(buf, 0, length);
		        fileOutputStream.close();
		        in.close();
            }
		}
		catch (Exception ex)
		{
			return false;
		}
		
		// chmod runs even when the file was already present.
		return makeBinaryExecutable();
	}
	
    public static void rebootRecovery()
    {
    	runSuCommand(" -reboot-recovery");
    }
    
    public static void rebootBootloader()
    {
    	runSuCommand(" -reboot-bootloader");
    }
    
    public static void shutdown()
    {
    	// An empty argument runs the executable with no argument, which this class uses for
    	// shutdown.
    	runSuCommand("");
    }
    
    private static boolean makeBinaryExecutable()
    {
		Process process = null;
		DataOutputStream out = null;
		DataInputStream stderr = null;
		String firstLine = "no lines";
		
		try {	        
	        process = Runtime.getRuntime().exec("su");     
	        out = new DataOutputStream(process.getOutputStream());        
	        // make the binary executable so we can run it as su later
	        out.writeBytes("chmod 755 " + binaryPath + "\n");                
	        out.writeBytes("exit\n");                    
	        out.flush();
			out.close();
	        process.waitFor();
	        // check output for any error
	        stderr = new DataInputStream(process.getErrorStream());
            // Only the first stderr line is inspected; null means nothing was written and counts
            // as success.
            firstLine = stderr.readLine();
            process.destroy();
            
            if (firstLine != null) {
				// Either phrase means root was refused; any other output still returns true.
				if (firstLine.contains("not allowed to su") || firstLine.contains("denied")) {
					return false; // failure
				}
            }
		}
		catch (Exception ex)
		{
			return false;
		}
	        
		return true;
    }
}
