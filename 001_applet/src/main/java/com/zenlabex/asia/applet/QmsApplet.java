/*
 * Lets a page poll a fixed signal file. getAcceptedQueue reads the file's whitespace-separated
 * tokens and then deletes the file, so each signal is read only once. Errors are returned as
 * stack-trace arrays.
 */
package com.zenlabex.asia.applet;

import java.io.File;
import java.util.Scanner;

import javax.swing.JApplet;

public class QmsApplet extends  JApplet {

	private static final long serialVersionUID = -1149662394004227664L;

	public void init(){}
	
	public void start(){}
	
	public void stop(){}	
	
	public void destroy(){
		System.gc();
	}

	public Object[] getAcceptedQueue(){
		Scanner sc=null;
		String file_path="";
		File file=null;
		String[] acceptedDate=null;
		try{
			file_path="C:\\Qms\\signal\\qms_counter_client.sig";
			// Holds at most four tokens. A fifth token raises an index exception, which the catch
			// below returns as a stack trace.
			acceptedDate=new String[4];
			file=new File(file_path);
			if(!file.exists()){
				file.mkdirs();
				return null;
			}
			else{
				if(null!=file && file.exists()){
					sc=new Scanner(file);
					int i=0;
					while(sc.hasNext()){
						acceptedDate[i]=sc.next();
						i++;
					}
					return acceptedDate;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return e.getStackTrace();
		}finally{
			try{
				if(null!=sc){
					sc.close();
				}
				if(null!=file){
					file.delete();
				}
			}catch(Exception e){
				e.printStackTrace();
				return e.getStackTrace();
			}
		}
		return null;
	}
	
}
