/*
 * Wraps one camera2 device so that its preview frames go to an ImageReader and, once a view's
 * SurfaceTexture exists, to a self-view surface as well. Open and close requests are posted to a
 * dedicated open/close thread. Camera callbacks, the repeating preview request and image callbacks
 * all run on a separate background thread, so initialize must run before any open or close does
 * anything. An open goes through openCameraDevice, then onOpened builds the request and the
 * session, and onConfigured starts the repeating preview and publishes OPENED. A latch shared by
 * these callbacks holds the open/close thread until the session is configured, something fails or
 * closes, or a timeout passes.
 */
package com.lanlevio.fbrapp.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.lanlevio.fiberapi.Fiber;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself both as the device state callback passed to openCamera and as the custom
 * surface-texture listener of its own CameraTextureView, so one object receives device and
 * self-view events.
 */
public class Camera extends CameraDevice.StateCallback implements TextureView.SurfaceTextureListener {

  public static final String TAG = Camera.class.getName();

  public CameraManager mCameraManager;

  public Context mContext;

  public Fiber mFiber;

  public CameraDevice mCameraDevice;

  public ImageReader mPreviewReader;

  public CaptureRequest.Builder mPreviewBuilder;

  public CameraCaptureSession mPreviewSession;

  public Handler mBackgroundHandler;

  public HandlerThread mBackgroundThread;

  public HandlerThread mCameraOpenCloseThread;

  public Handler mCameraOpenCloseHandler;

  public Size mPreviewSize;

  public Capture mCapture;

  /* Currently selected camera */
  public BehaviorSubject<CameraReference> mCurrentCamera = BehaviorSubject.create();

  public CameraTextureView mCameraTextureViewForLocalRendering;

  public ImageReader.OnImageAvailableListener mFrameAvailableListener;

  /**
   * Latch for the open in progress. Whichever path ends the wait counts it down and nulls it, so a
   * later callback cannot touch a finished latch: onConfigured, onClosed, onDisconnected, onError,
   * resetCameraState or an interrupt. It is volatile because it is written on the open/close
   * thread and cleared on the background thread.
   */
  public volatile CountDownLatch mOpenDoneSignal;

  /**
   * Read and written only by turnCameraState, to ignore a second turn-on while already on.
   */
  public boolean mIsCameraOn = false;

  /**
   * Starts as CLOSED, so a new subscriber always gets a state at once.
   */
  public BehaviorSubject<CameraState> mCameraState = BehaviorSubject.createDefault(CameraState.CLOSED);

  /**
   * Device orientation in degrees, as last passed to setOrientation; openCameraDevice reapplies it
   * on every open.
   */
  public int mOrientation;

  /**
   * Only index 2 is read, by configurePreviewBuilder.
   */
  public static final int[] ORIENTATIONS = {90, 0, 270, 180};
  
  /**
   * Upper bound in milliseconds for how long an open blocks the open/close thread.
   */
  public static final int GRACEFUL_LATCH_TIMEOUT = 3000;

  /**
   * Set by onSurfaceTextureAvailable and cleared on destroy; while non-null, getTargetSurfaces
   * adds a second output.
   */
  public SurfaceTexture surfaceTexture = null;

  /**
   * Cached Surface over surfaceTexture, created lazily and cleared together with it.
   */
  private Surface mSelfViewSurface = null;

  /**
   * The preview size comes from the capture's preview dimensions here, while reInitializePreview
   * later uses its width and height. With a null reference the subject stays empty, so a camera
   * must be set, here or via switchTo, before opening.
   */
  public Camera(Context context, Capture capture, CameraReference cameraReference) {
    mContext = context;
    mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    mCapture = capture;
    if (null != cameraReference)
      mCurrentCamera.onNext(cameraReference);

    mPreviewSize = new Size(mCapture.previewWidth(), mCapture.previewHeight());
  }

  /**
   * Each block is null-guarded, so this is harmless when nothing is open. The repeating request is
   * stopped and in-flight captures aborted before close, and the reader surface is then detached
   * from the builder before the builder is dropped.
   */
  public final void closePreviewSession() throws CameraAccessException{
    if (mPreviewSession != null) {
      mPreviewSession.stopRepeating();
      mPreviewSession.abortCaptures();
      mPreviewSession.close();
      mPreviewSession = null;
    }
    if (mPreviewBuilder != null && mPreviewReader != null) {
      mPreviewBuilder.removeTarget(mPreviewReader.getSurface());
      mPreviewBuilder = null;
    }
    Log.i(TAG, "Preview session closed");
  }

  /**
   * Runs on the open/close thread via closeCamera, but directly on the caller's thread from
   * deInitialize. CLOSED is published even when no device was open.
   */
  public final void closeCameraDevice() throws CameraAccessException{
    Log.i(TAG, "Closing camera " + mCameraDevice);
    // Close preview session before closing camera
    closePreviewSession();
    if (mCameraDevice != null) {
      mCameraDevice.close();
      mCameraDevice = null;
    }

    mCameraState.onNext(CameraState.CLOSED);
    Log.i(TAG, "Camera closed");
  }

  /**
   * Opens the current camera.
   * @return true if opening the camera was requested, otherwise false.
   */
  public final boolean openCameraDevice() {
    Log.i(TAG, "Opening camera " + mCurrentCamera.getValue().name());
    if (mContext == null) {
      Log.e(TAG, "Opening Camera failed ");
      return false;
    }
    // Before opening camera, set orientation of the device
    setOrientation(mOrientation);

    // Get all streams supported by camera
    StreamConfigurationMap map = mCurrentCamera.getValue().streamConfigurationMap();
    // The preview size must be one of the camera's output sizes for the capture's image format.
    // For example, a 1280x720 preview against a list without that size returns false before
    // openCamera is reached. A null list skips the check.
    Size[] sizes = map.getOutputSizes(mCapture.imageFormat());
    // values are different depends on camera, preview stream must be available in supported
    // streams
    if (sizes != null) {
      List<Size> sizeList = Arrays.asList(sizes);
      // Is current capture resolution is supported by camera
      if (!sizeList.contains(mPreviewSize)) {
        Log.e(TAG, " Expected Capture Resolution not found !!");
        return false;
      }
    }
    // Open the camera
    try {
      if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
              == PackageManager.PERMISSION_GRANTED) {
        // openCamera is asynchronous, so true means only that the open was requested. The outcome
        // arrives in onOpened, onError or onDisconnected on the background thread.
        mCameraManager.openCamera(mCurrentCamera.getValue().id(), this, mBackgroundHandler);
      } else {
        Log.e(TAG, "Permission not available to open camera");
        return false;
      }

    } catch (CameraAccessException | IllegalStateException | SecurityException e) {
      Log.e(TAG, "Opening Camera has an Exception " + e);
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public void closeCamera() {
    if (null == mCurrentCamera) {
      Log.e(TAG, "closeCamera -> Current camera is null");
      return;
    }

    if (null == mCameraOpenCloseHandler) {
      Log.e(TAG, "!!! No one to handle the close Camera, unexpected entry ");
      return;
    }

    // Posting rather than closing directly queues the close behind any open already on the
    // open/close thread, including that open's latch wait.
    mCameraOpenCloseHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          closeCameraDevice();
        } catch (Exception e) {
          e.printStackTrace();
          // Even a failed close publishes CLOSED, so subscribers do not stay on OPENED.
          mCameraState.onNext(CameraState.CLOSED);
        }
      }
    });
  }

  /**
   * Needs mCameraDevice and mPreviewReader to be set. The builder targets come from
   * getTargetSurfaces, the same list createCaptureSession passes as outputs.
   */
  public void configurePreviewBuilder() throws CameraAccessException {
    // Create preview builder with targets
    mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
    List<Surface> targetSurfaces = getTargetSurfaces();

    if (targetSurfaces.size() > 0) {
      for (int i = 0; i < targetSurfaces.size(); i++) {
        mPreviewBuilder.addTarget(targetSurfaces.get(i));
      }
    }
    Log.i(TAG, "Number of surfaces to render camera preview " + targetSurfaces.size());
    // The JPEG orientation is fixed at ORIENTATIONS[2], whatever mOrientation holds.
    mPreviewBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS[2]);
  }

  public void createCaptureSession() throws CameraAccessException {

    // Get local render view surface texture for camera session
    if (mCameraTextureViewForLocalRendering != null) {
      mCameraTextureViewForLocalRendering.setCamera(mCurrentCamera.getValue());
    }
    // Now create CaptureSession
    mCameraDevice.createCaptureSession(
            getTargetSurfaces(),
            new CameraCaptureSession.StateCallback() {
              @Override
              public void onConfigured(final CameraCaptureSession cameraCaptureSession) {
                Log.i(TAG, "Capture Session created");
                // Assigned before onCaptureSessionConfigured, because that method uses
                // mPreviewSession.
                mPreviewSession = cameraCaptureSession;
                onCaptureSessionConfigured();
                // onCaptureSessionConfigured nulls the session through resetCameraState when
                // starting the preview fails. That reset has already released the latch and
                // published CLOSED, so OPENED must not follow.
                if (mPreviewSession == null) {
                  return;
                }
                mCameraState.onNext(CameraState.OPENED);
                // Inform open waiting thread !!
                if (mOpenDoneSignal != null) {
                  mOpenDoneSignal.countDown();
                  mOpenDoneSignal = null;
                }
              }

              @Override
              public void onConfigureFailed(final CameraCaptureSession cameraCaptureSession) {
                Log.e(TAG, "!!! Creating Capture Session failed due to internal error ");
                // Closing the device and resetting releases the waiting open and publishes CLOSED.
                cameraCaptureSession.getDevice().close();
                mCameraDevice = null;
                resetCameraState();
              }
            },
            mBackgroundHandler);
  }

  public ImageReader.OnImageAvailableListener createListener() {
    // Stored so that setOrientation and reInitializePreview(Capture) can reach the listener later.
    // initialize(listener) does not store its argument here.
    mFrameAvailableListener = new FrameAvailableListener(mFiber);
    return mFrameAvailableListener;
  }

  /**
   * Resets the camera states.
   */
  public final synchronized void resetCameraState() {
    // Drops the session and builder references without closing them; callers close the device
    // first. Synchronized with setRepeatingCaptureRequest, so neither clears nor uses the builder
    // while the other runs.
    mPreviewSession = null;
    mPreviewBuilder = null;
    if(mOpenDoneSignal != null) {
      mOpenDoneSignal.countDown();
      mOpenDoneSignal = null;
    }
    mCameraState.onNext(CameraState.CLOSED);
  }

  public void deInitialize() {
    // Close camera session and device
    try {
      // Closes the device while both threads still exist.
      closeCameraDevice();
    } catch (CameraAccessException | IllegalStateException e) {
      e.printStackTrace();
    }
    // Stop the background thread
    if (mBackgroundThread != null && mBackgroundHandler != null) {
      // quitSafely lets messages already due run, and join blocks the caller until the thread
      // ends. Because this thread stops first, an open still waiting on the latch can only end by
      // timeout, so the next join may block up to GRACEFUL_LATCH_TIMEOUT.
      mBackgroundThread.quitSafely();
      try {
        mBackgroundThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        mBackgroundThread = null;
        mBackgroundHandler = null;
      }
    }

    // Stop the open/close thread
    if (mCameraOpenCloseThread != null && mCameraOpenCloseHandler != null) {
      mCameraOpenCloseThread.quitSafely();
      try {
        mCameraOpenCloseThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        mCameraOpenCloseThread = null;
        mCameraOpenCloseHandler = null;
      }
    }

    Log.i(TAG, "Background thread closed");
    // Close image reader
    if (mPreviewReader != null) {
      // The reader is closed only after the thread that delivers its image callbacks has stopped.
      mPreviewReader.close();
      mPreviewReader = null;
    }
    // Unregister local rendering listener
    if (mCameraTextureViewForLocalRendering != null) {
      mCameraTextureViewForLocalRendering.unregisterCustomSurfaceTextureListener(this);
    }
  }

  /**
   * Returns true once the open is posted, not when the camera is open; watch mCameraState for the
   * result.
   */
  public final boolean startOpeningCamera() {
    Log.i(TAG, "Start opening camera");
    if (null == mCurrentCamera) {
      Log.e(TAG, "openCamera-> Current camera is null");
      return false;
    }

    if (null == mCameraOpenCloseHandler) {
      Log.e(TAG, "!!! No one to handle the opening of Camera, unexpected entry ");
      return false;
    }
    mCameraOpenCloseHandler.post(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "Start opening camera");
        // The latch is set before the open request, so an early callback can count it down.
        final CountDownLatch openDoneSignal = new CountDownLatch(1);
        mOpenDoneSignal = openDoneSignal;
        if (!openCameraDevice()) {
          mOpenDoneSignal = null;
          return;
        }
        // This blocks the open/close thread until the session is configured, or until a close,
        // disconnect, error or reset counts the latch down. The wait lasts at most
        // GRACEFUL_LATCH_TIMEOUT ms, so a queued close or open cannot run until this one settles.
        // If openCameraDevice() returns false, no wait takes place.
        try {
          openDoneSignal.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          // After an interrupt the latch is released and cleared, so no callback later counts down
          // a stale one.
          e.printStackTrace();
          if(mOpenDoneSignal!=null) {
            mOpenDoneSignal.countDown();
            mOpenDoneSignal = null;
          }
        }
      }
    });
    return true;
  }

  /**
   * Two threads are needed because the open/close thread blocks on the latch. If that wait ran on
   * the background thread, onConfigured, which counts the latch down, could not run until the
   * timeout.
   */
  public final void startBackgroundThreads() {
    Log.i(TAG, "Starting the smart background threads");
    mBackgroundThread = new HandlerThread("CameraBackground");
    mBackgroundThread.start();
    mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    mCameraOpenCloseThread = new HandlerThread("CameraOpenClose");
    mCameraOpenCloseThread.start();
    mCameraOpenCloseHandler = new Handler(mCameraOpenCloseThread.getLooper());
  }

  /* Getters */

  public BehaviorSubject<CameraState> getCameraState() {
    return mCameraState;
  }

  /**
   * Return camera Texture View.
   *
   * @return CameraTextureView object for the current camera.
   */
  public TextureView getCameraTextureView() {
    return mCameraTextureViewForLocalRendering;
  }

  public Capture getCapture() {
    return mCapture;
  }

  public BehaviorSubject<CameraReference> getCurrentCamera() {
    return mCurrentCamera;
  }

  /**
   * Returns target surfaces as a list of surfaces that are consumers for the camera session that is
   * created.
   *
   * @return List of surfaces where the captured images are being consumed.
   */
  public List<Surface> getTargetSurfaces() {
    // Requires mPreviewReader, so setupImageReaderListener must run first. The reader surface
    // always comes first. With a self-view texture the list is [reader, self-view], size 2;
    // without one it is size 1.
    List<Surface> surfaces = new ArrayList<Surface>();
    // First add preview reader's surface.
    surfaces.add(mPreviewReader.getSurface());
    // If a surface texture for local rendering (self view) is available, add its surface.
    if (surfaceTexture != null) {
      // One Surface per texture, so the builder's targets and the session's outputs are the same
      // objects.
      if (mSelfViewSurface == null) {
        mSelfViewSurface = new Surface(surfaceTexture);
      }
      surfaces.add(mSelfViewSurface);
    }
    return surfaces;
  }

  // Starts the background threads and sets up the image reader with the given listener.
  public void initialize(ImageReader.OnImageAvailableListener frameAvailable){
    startBackgroundThreads();
    setupImageReaderListener(frameAvailable);
  }

  /**
   * Also creates the texture view, which registers this object for surface callbacks.
   */
  public void initializeWithLocalSelfViewRendering(ImageReader.OnImageAvailableListener frameAvailable){
    initialize(frameAvailable);
    setupCameraTextureViewForLocalRendering();
  }

  /**
   * Called after the capture session is configured.
   */
  public void onCaptureSessionConfigured() {
    // Runs on the background thread from onConfigured. It sets auto control mode and starts the
    // repeating preview with no capture callback. On failure it closes the device and resets,
    // which leaves mPreviewSession null for onConfigured to see.
    if (mCameraDevice == null) {
      Log.e(TAG, "onCaptureSessionConfigured -> Current camera is null");
      return;
    }

    try {
      mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

      mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
      Log.i(TAG, "capture session configured");
    } catch (CameraAccessException e) {
      e.printStackTrace();
      mCameraDevice.close();
      mCameraDevice = null;
      resetCameraState();
    }
  }

  /* CameraDevice.StateCallback */

  @Override
  public void onClosed(CameraDevice camera){
    Log.i(TAG, "onClosed " + camera);
    // Update the state
    mCameraState.onNext(CameraState.CLOSED);
    if(mOpenDoneSignal != null) {
      mOpenDoneSignal.countDown();
      mOpenDoneSignal = null;
    }
  }

  @Override
  public void onDisconnected(final CameraDevice camera) {
    Log.i(TAG, "onDisconnected " + camera);
    if (null == mCameraOpenCloseHandler) {
      Log.e(TAG, "!!! No one to handle the Close of Camera, unexpected entry ");
      return;
    } else {
      // The close is posted to the open/close thread, behind any open waiting there. Counting the
      // latch down next lets that wait end early. When the handler is null, the method returns
      // before touching the latch.
      mCameraOpenCloseHandler.post(new Runnable() {
        public void run() {
          camera.close();
        }
      });
    }
    if(mOpenDoneSignal!=null) {
      mOpenDoneSignal.countDown();
      mOpenDoneSignal = null;
    }
  }

  @Override
  public void onError(final CameraDevice camera, int error) {
    Log.e(TAG, "onError " + camera + " Error " + Integer.toString(error) + " Failed ");
    if (null == mCameraOpenCloseHandler) {
      Log.e(TAG, "!!! No one to handle the Close of Camera, unexpected entry ");
      return;
    } else {
      // Handled like a disconnect; the error code is only logged.
      mCameraOpenCloseHandler.post(new Runnable() {
        public void run() {
          camera.close();
        }
      });
    }
    if(mOpenDoneSignal!=null) {
      mOpenDoneSignal.countDown();
      mOpenDoneSignal = null;
    }
  }

  @Override
  public void onOpened(CameraDevice camera) {
    Log.i(TAG, "onOpened " + camera);
    // Stores the device, drops any old session, builds the request, then starts asynchronous
    // session creation. Any exception on that path closes the device and resets state, which
    // releases the waiting open.
    mCameraDevice = camera;
    try {
      // Kick off the preview
      // Close existing preview session
      closePreviewSession();
      // Configure the preview builder
      configurePreviewBuilder();
      // Create camera session
      createCaptureSession();
      return;
    }catch (Exception e) {
      Log.e(TAG, "Exception occur while opening camera.");
      e.printStackTrace();
    }
    camera.close();
    mCameraDevice = null;
    resetCameraState();
  }

  public void reInitializePreview(Capture capture){
    // Passes the listener stored by createListener, which is null if only initialize(listener) was
    // used.
    reInitializePreview(capture, mFrameAvailableListener);
  }

  public void setOrientation(int orientation) {
    mOrientation = orientation;
    if (null != mCameraTextureViewForLocalRendering) {
      mCameraTextureViewForLocalRendering.setOrientation(mOrientation);
    }
  if(null != mFrameAvailableListener && null != mCurrentCamera.getValue()) {
        Integer sensorOrientation = mCurrentCamera.getValue().sensorOrientation();
        int jOrientation;
        // Display has an Orientation, will usually be 0, 90, 180 or 270 (rotated CCW).
        // The image needs to be rotated by the difference between that and native sensor orientation.
        if(!mCurrentCamera.getValue().isFacingBack()) {
          // Computes the frame rotation sent to the listener. For a front camera with sensor 270
          // and device 90: (90+270)%360 = 0. For a back camera with sensor 90 and device 270:
          // (90-270+360)%360 = 180; the +360 keeps the result non-negative for inputs under 360.
          // This is applied only when createListener built the listener, because of the cast.
          jOrientation = (mOrientation + sensorOrientation) % 360;
        }else {
          jOrientation = (sensorOrientation - mOrientation + 360) % 360;
        }
    
        ((FrameAvailableListener)mFrameAvailableListener).setOrientation(jOrientation);
      }
  }

  /* APIs for camera control */

  public synchronized <T> CaptureRequestResult setRepeatingCaptureRequest(CaptureRequest.Key<T> key, T value, CameraCaptureSession.CaptureCallback captureCallback) {
    // The shared builder is changed in place, so each key set here persists in every later
    // repeating request. Works only while OPENED. Access or state exceptions give ILLEGAL_STATE,
    // and an IllegalArgumentException falls through to INVALID_ARGUMENT.
    try {
      if (mCameraState.getValue() == CameraState.OPENED) {
          mPreviewBuilder.set(key, value);
          mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), captureCallback, mBackgroundHandler);
          return CaptureRequestResult.SUCCESS;
      } else {
        Log.e(TAG, "Camera session is closed");
        return CaptureRequestResult.ILLEGAL_STATE;
      }
    } catch (CameraAccessException | IllegalStateException e) {
      Log.e(TAG, "CameraAccessException ", e);
      return CaptureRequestResult.ILLEGAL_STATE;
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "IllegalArgumentException ", e);
    }
    return CaptureRequestResult.INVALID_ARGUMENT;
  }

  public void setupCameraTextureViewForLocalRendering() {
    // Creates the view once; later calls do nothing. The view keeps the camera reference current
    // at creation, and createCaptureSession updates it on each session.
    if (mCameraTextureViewForLocalRendering == null) {
      Log.i(TAG, "Setup camera Texture view for local rendering.");
      mCameraTextureViewForLocalRendering = new CameraTextureView(mContext, mCapture, mCurrentCamera.getValue());
      // Register for surface listener
      mCameraTextureViewForLocalRendering.registerCustomSurfaceTextureListener(this);
    }
  }

  public void setupImageReaderListener(ImageReader.OnImageAvailableListener frameAvailable){
    Log.i(TAG, "Creating Preview Reader with capture size " + mCapture.width() + " * " + mCapture.height());
    // The reader holds at most two images, so the listener must close each image before more
    // arrive.
    mPreviewReader = ImageReader.newInstance(mCapture.width(), mCapture.height(), mCapture.imageFormat(), 2);
    mPreviewReader.setOnImageAvailableListener(frameAvailable, mBackgroundHandler);
  }

  /* Manage camera */
  public boolean switchTo(CameraReference newCameraReference) {
    // Sets the new camera on the caller's thread right away. The posted close and open then run in
    // order on the open/close thread, so the close finishes before the open reads the new camera.
    // mIsCameraOn is not changed.
    Log.i(TAG, "Switch to " + newCameraReference.name());
    closeCamera();
    mCurrentCamera.onNext(newCameraReference);
    return startOpeningCamera();
  }

  public boolean turnCameraState(boolean turnOn) {
    Log.i(TAG, "Turning camera On/Off " + turnOn);
    // Drop any pending opening or closing of the camera device
    if(mCameraOpenCloseHandler != null) {
      // With a null token this removes every queued task, including pending SurfaceChangeTask
      // posts, so the newest request wins. A task already running, such as an open waiting on the
      // latch, is not stopped.
      mCameraOpenCloseHandler.removeCallbacksAndMessages(null);
    }
    // Turning on while already on returns false without reopening; turning off always closes and
    // returns true.
    if(turnOn && !mIsCameraOn) {
      mIsCameraOn = true;
      return startOpeningCamera();
    } else if(!turnOn){
      mIsCameraOn = false;
      closeCamera();
      return true;
    }
    return false;
  }

  @Override
  public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
    Log.i(TAG, "Surface texture created of width " + width + " height is " + height);
    surfaceTexture = surface;
    // The handler must exist, so background threads must be started before the view's surface
    // appears. Posting orders the surface change with queued opens and closes.
    mCameraOpenCloseHandler.post(new SurfaceChangeTask(this));
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    Log.i(TAG, "Surface destroyed");
    // Clearing both stops getTargetSurfaces from reusing a Surface of a destroyed texture.
    surfaceTexture = null;
    mSelfViewSurface = null;
    mCameraOpenCloseHandler.post(new SurfaceChangeTask(this));
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // Nothing to do
    Log.i(TAG, "Surface texture size change to width " + width + " height is " + height);
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  public void initialize(Fiber fiber) {
    Log.i(TAG, "Initialize Camera");
    mFiber = fiber;
    // The threads start first because the reader's listener is bound to mBackgroundHandler, and a
    // null handler would bind it to the calling thread's looper.
    startBackgroundThreads();
    setupImageReaderListener(createListener());
    setupCameraTextureViewForLocalRendering();
  }	

  public void reInitializePreview(Capture capture, ImageReader.OnImageAvailableListener frameAvailable){
    mCapture = capture;
    // A running session keeps the old reader's surface, so the new size reaches the camera only on
    // the next open, which rebuilds the request and session from getTargetSurfaces.
    mPreviewSize = new Size(mCapture.width(), mCapture.height());
    // Close the existing image reader
    if(mPreviewReader != null) {
      mPreviewReader.close();
    }
    // Create new image reader
    setupImageReaderListener(frameAvailable);
    // Set new capture to TextureView for display dimension
    if (mCameraTextureViewForLocalRendering != null) {
      mCameraTextureViewForLocalRendering.setCapture(mCapture);
    }
  }

  /* Capture request results */
  public enum CaptureRequestResult {
    SUCCESS,
    /**
     * Returned when the builder or session rejects the key or value.
     */
    INVALID_ARGUMENT,
    /**
     * Returned when the state is not OPENED or the session cannot be reached.
     */
    ILLEGAL_STATE
  }

  public enum CameraState {
    /**
     * Published only from onConfigured, so OPENED means the preview is running, not merely that
     * the device is open.
     */
    OPENED,
    CLOSED,
  }

}
