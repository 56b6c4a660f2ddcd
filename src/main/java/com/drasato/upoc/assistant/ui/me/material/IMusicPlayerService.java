/*
 * Defines a Binder contract for controlling audio playback and supplies both ends of it.
 * Stub.asInterface gives a caller in the same process the Stub itself and wraps any other binder
 * in a Proxy. Each Proxy method packs the interface token and its arguments into a Parcel, sends
 * it with a transaction code and unpacks the reply. Stub.onTransact reads the code, checks the
 * token, calls the implementation and writes the reply. Both sides must write and read each call's
 * values in the same order and types. Most methods first let a PatchProxy redirect, when one is
 * reported, return in place of their own body.
 */
package com.drasato.upoc.assistant.ui.me.material;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each method can throw RemoteException because a Proxy call goes through IBinder.transact, which
 * throws it when the remote binder is gone or the transaction fails.
 */
public interface IMusicPlayerService extends IInterface {
    /**
     * path travels as a String written with writeString and read with readString, so a null path
     * arrives as null on the other side.
     */
    void openFile(String path) throws RemoteException;

    void start() throws RemoteException;

    void pasue() throws RemoteException;

    /**
     * Both int getters come back as a single int that the Stub writes after the exception header.
     */
    int getDuration() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    /**
     * The value is sent as one int and handed unchanged to the implementation's seekTo.
     */
    void seekTo(int msec) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void sendChangeMessage(String action) throws RemoteException;

    /**
     * Receiving side: an implementation subclasses Stub, fills in the interface methods and hands
     * the Stub out as an IBinder, and onTransact turns each incoming transaction back into a call
     * on those methods.
     */
    abstract class Stub extends Binder implements IMusicPlayerService {
        /**
         * Interface token. Proxy writes it first in every request, and onTransact checks it with
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.drasato.upoc.assistant.ui.me.material.IMusicPlayerService";
        /**
         * Transaction codes. The switch in onTransact and each Proxy method both use these
         * constants, so the two sides agree on which code means which call.
         */
        static final int TRANSACTION_openFile = 1;
        static final int TRANSACTION_start = 2;
        static final int TRANSACTION_pasue = 3;
        static final int TRANSACTION_getDuration = 4;
        static final int TRANSACTION_getCurrentPosition = 5;
        static final int TRANSACTION_seekTo = 6;
        static final int TRANSACTION_isPlaying = 7;
        static final int TRANSACTION_sendChangeMessage = 8;
        /**
         * Redirect slot that PatchProxy checks in asInterface and onTransact; Proxy keeps a field
         * of its own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // attachInterface binds this object to DESCRIPTOR, which lets queryLocalInterface in
            // asInterface return the Stub directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMusicPlayerService asInterface(IBinder obj) {
            // If PatchProxy reports a redirect for this method, its dispatch result is returned
            // and none of the lookup below runs.
            if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 1695, new Class[]{IBinder.class}, IMusicPlayerService.class)) {
                return (IMusicPlayerService) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 1695, new Class[]{IBinder.class}, IMusicPlayerService.class);
            } else if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns the object attached by the Stub constructor only
                // when obj is a Stub in this process; a binder from another process gives null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Example: a binder from onBind in the same process comes back as the Stub itself,
                // so calls skip parceling, while a remote binder gets a new Proxy on every
                // asInterface call.
                return (IMusicPlayerService) ((iin == null || !(iin instanceof IMusicPlayerService)) ? new Proxy(obj) : iin);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Same redirect check as asInterface; when it applies, the switch is skipped and the
            // redirect's Boolean is returned as whether the code was handled.
            if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 1696, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 1696, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else {
                // Each case reads its arguments in the order the matching Proxy method wrote them
                // after the token, and returns true to mark the code as handled.
                switch (code) {
                    case TRANSACTION_openFile:
                        // enforceInterface reads the token that the Proxy wrote first and throws
                        // SecurityException if it differs from DESCRIPTOR, so arguments are read
                        // only after that check.
                        data.enforceInterface(DESCRIPTOR);
                        this.openFile(data.readString());
                        // writeNoException writes the header that Proxy.readException consumes
                        // before anything else in the reply.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_start:
                        data.enforceInterface(DESCRIPTOR);
                        this.start();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_pasue:
                        data.enforceInterface(DESCRIPTOR);
                        this.pasue();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDuration:
                        data.enforceInterface(DESCRIPTOR);
                        int _result = this.getDuration();
                        // Header first, then the value: Proxy.getDuration calls readException
                        // before readInt, so swapping these two writes would make the client
                        // misread the reply.
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    case TRANSACTION_getCurrentPosition:
                        data.enforceInterface(DESCRIPTOR);
                        int _result1 = this.getCurrentPosition();
                        reply.writeNoException();
                        reply.writeInt(_result1);
                        return true;
                    case TRANSACTION_seekTo:
                        data.enforceInterface(DESCRIPTOR);
                        this.seekTo(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isPlaying:
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result2 = this.isPlaying();
                        reply.writeNoException();
                        // The boolean crosses the binder as an int, with 1 for true and 0 for
                        // false.
                        reply.writeInt(_result2 ? 1 : 0);
                        return true;
                    case TRANSACTION_sendChangeMessage:
                        data.enforceInterface(DESCRIPTOR);
                        this.sendChangeMessage(data.readString());
                        reply.writeNoException();
                        return true;
                    // Answers a descriptor query with the token. Unlike the other cases, it runs
                    // no enforceInterface.
                    case INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    default:
                        // Codes outside this switch go to Binder.onTransact, which handles the
                        // framework's own codes and returns false for unknown ones.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The Stub is itself the binder, so a service can return it from onBind and asInterface
         * can find it locally.
         */
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMusicPlayerService {
            /**
             * Remote end of every transaction, set once in the constructor.
             */
            private IBinder mRemote;
            public static ChangeQuickRedirect changeQuickRedirect;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder rather than the Proxy, so passing it on hands over the
             * real endpoint.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Same token that the Stub checks, returned without contacting the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the token and then path, matching the read order in the openFile case of
             * onTransact.
             */
            public void openFile(String path) throws RemoteException {
                if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 1697, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{path}, this, changeQuickRedirect, false, 1697, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Both parcels come from Parcel.obtain's pool and are recycled in finally, so they
                // go back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Flags 0 make this a two-way call: transact blocks until the Stub has run
                    // openFile and filled _reply.
                    this.mRemote.transact(Stub.TRANSACTION_openFile, _data, _reply, 0);
                    // readException reads the header written by the Stub and rethrows an exception
                    // reported there; otherwise it only moves past the header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * No arguments, so the request parcel holds only the token.
             */
            public void start() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1698, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1698, null, Void.TYPE);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void pasue() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1699, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1699, null, Void.TYPE);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_pasue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * _result is assigned only after readException returns; if it throws, finally still
             * recycles both parcels and no value is returned.
             */
            public int getDuration() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1700, null, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1700, null, Integer.TYPE)).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same reply layout as getDuration: the exception header, then one int.
             */
            public int getCurrentPosition() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1701, null, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1701, null, Integer.TYPE)).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * msec goes in after the token as one int, which the seekTo case reads with
             * data.readInt().
             */
            public void seekTo(int msec) throws RemoteException {
                if (PatchProxy.isSupport(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1702, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1702, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msec);
                    this.mRemote.transact(Stub.TRANSACTION_seekTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean isPlaying() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1703, null, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1703, null, Boolean.TYPE)).booleanValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the 1 or 0 written by the Stub; any non-zero value counts as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * action is written after the token and read back with readString in the
             * sendChangeMessage case.
             */
            public void sendChangeMessage(String action) throws RemoteException {
                if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 1704, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 1704, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    this.mRemote.transact(Stub.TRANSACTION_sendChangeMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
