/*
 * Drives a Standard_ProgressBar from any thread: Show and Close each start a thread that posts
 * work to the activity's UI thread, so every dialog call happens there. Show replaces any existing
 * dialog with a new one. It then starts a background loop that posts SetStyle(1), (2), (3) in
 * rotation every 750 ms while IsRun is true. Close clears IsRun, which ends the loop after its
 * current sleep, and dismisses the dialog. With a null activity, Close does nothing.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import androidx.appcompat.app.AppCompatActivity;

public class Standard_ProgressBar_Control {

    AppCompatActivity aca=null;
    Standard_ProgressBar  myDialog=null;
    /**
     * Shared between threads without volatile. Once it is set to false it is never set back to
     * true, so a Show() after Close() shows nothing.
     */
    boolean IsRun=true;

    /**
     * The dialog made here is never shown by this class; Show dismisses and replaces it.
     */
    public Standard_ProgressBar_Control(AppCompatActivity aca){

        this.aca = aca;
        // With a null activity the constructor stops here, and myDialog stays null.
        if (aca==null){
            return;
        }

        aca.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myDialog=new Standard_ProgressBar(aca);

            }
        });
    }

    public void Show(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                aca.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (aca==null){
                            return;
                        }
                        // Close() posts from its own thread too, so its post can come first; the
                        // dialog is then not shown at all.
                        if (!IsRun){
                            return;
                        }

                        if (myDialog !=null) {
                            myDialog.dismiss();
                        }

                        myDialog = new Standard_ProgressBar(aca);
                        myDialog.show();

                        //轮流高亮三个点，每750毫秒切换一次
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                int Num=1;

                                while (IsRun){

                                    if (Num==1){
                                        aca.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myDialog.SetStyle(1);
                                            }
                                        });

                                    }else if(Num==2){
                                        aca.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myDialog.SetStyle(2);
                                            }
                                        });

                                    }else if(Num==3){

                                        aca.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myDialog.SetStyle(3);
                                            }
                                        });
                                    }

                                    // Num runs 1, 2, 3 and then wraps back to 1, so one full cycle
                                    // takes 3 × 750 = 2250 ms.
                                    Num=Num+1;
                                    if (Num>3){
                                        Num=1;
                                    }
                                    try {
                                        // The sleep sets the 750 ms step; an interrupt is only
                                        // logged, and the loop continues while IsRun holds.
                                        Thread.sleep(750);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        }).start();
                    }
                });
            }
        }).start();
    }

    public void Close(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (aca==null){
                    return;
                }

                aca.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (myDialog ==null){
                            return;
                        }

                        // Loop threads notice the cleared flag only at their next while check,
                        // after their current 750 ms sleep.
                        IsRun=false;
                        myDialog.dismiss();
                    }
                });
            }
        }).start();
    }

}
