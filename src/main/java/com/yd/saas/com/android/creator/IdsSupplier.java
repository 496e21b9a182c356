/*
 * Defines a Binder interface for reading device identifiers across processes, in the usual AIDL
 * shape. On the serving side, Stub's onTransact checks the interface token, calls the matching
 * method and writes the result into the reply. On the calling side, Proxy packs each call into a
 * Parcel, transacts it by code and reads back either the result or a thrown exception. Default is
 * a stand-alone implementation that answers null or false to every call.
 */
package com.yd.saas.com.android.creator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOAID() throws RemoteException;

    String getVaid() throws RemoteException;

    String getIdsByKey(String paramString) throws RemoteException;

    String getCustomIds(String paramString) throws RemoteException;

     abstract class Stub extends Binder implements IdsSupplier
     {
       /**
        * Written by Proxy and checked by Stub on every call; both sides must use the same string
        * or enforceInterface throws.
        */
       private static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
       /**
        * These codes are shared by Stub and Proxy. Each number must match on both sides, otherwise
        * a call lands on the wrong method.
        */
       static final int TRANSACTION_getCustomIds = 5;
       static final int TRANSACTION_getIdsByKey = 2;
       static final int TRANSACTION_getOAID = 3;
       static final int TRANSACTION_getVaid = 4;
       static final int TRANSACTION_isSupported = 1;

       public Stub()
       {
         attachInterface(this, DESCRIPTOR);
       }

       /**
        * Returns null for a null binder, and the object itself when it lives in this process and
        * implements IdsSupplier. Otherwise it returns a Proxy that marshals each call through the
        * binder.
        */
       public static IdsSupplier asInterface(IBinder paramIBinder)
       {
         if (paramIBinder == null)
           return null;
         IInterface localIInterface = paramIBinder.queryLocalInterface(DESCRIPTOR);
         if ((localIInterface != null) && ((localIInterface instanceof IdsSupplier)))
           return (IdsSupplier)localIInterface;
         return new Proxy(paramIBinder);
       }

       public static IdsSupplier getDefaultImpl()
       {
         return Proxy.sDefaultImpl;
       }

       /**
        * Can succeed only once. A call after a non-null implementation is stored throws
        * IllegalStateException, while passing null stores nothing and returns false.
        */
       public static boolean setDefaultImpl(IdsSupplier paramIdsSupplier)
       {
         if (Proxy.sDefaultImpl != null)
           throw new IllegalStateException("setDefaultImpl() called twice");
         if (paramIdsSupplier != null)
         {
           Proxy.sDefaultImpl = paramIdsSupplier;
           return true;
         }
         return false;
       }

       public IBinder asBinder()
       {
         return this;
       }

       /**
        * Unknown codes go to Binder's own handling, and INTERFACE_TRANSACTION answers with the
        * descriptor. Each method case reads its argument if it has one, calls the implementation,
        * and writes a no-exception marker before the result so that Proxy's readException sees
        * success.
        */
       public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
       {
         switch (code)
         {
         default:
           return super.onTransact(code, data, reply, flags);
         case IBinder.INTERFACE_TRANSACTION:
           reply.writeString(DESCRIPTOR);
           return true;
         case TRANSACTION_getCustomIds:
           data.enforceInterface(DESCRIPTOR);
           String str5 = getCustomIds(data.readString());
           reply.writeNoException();
           reply.writeString(str5);
           return true;
         case TRANSACTION_getVaid:
           data.enforceInterface(DESCRIPTOR);
           String str3 = getVaid();
           reply.writeNoException();
           reply.writeString(str3);
           return true;
         case TRANSACTION_getOAID:
           data.enforceInterface(DESCRIPTOR);
           String str2 = getOAID();
           reply.writeNoException();
           reply.writeString(str2);
           return true;
         case TRANSACTION_getIdsByKey:
           data.enforceInterface(DESCRIPTOR);
           String str1 = getIdsByKey(data.readString());
           reply.writeNoException();
           reply.writeString(str1);
           return true;
         // This case has no body and simply leaves the switch, so the isSupported call below runs
         // only for this code; every other code has already returned.
         case TRANSACTION_isSupported:
         }
         data.enforceInterface(DESCRIPTOR);
         boolean bool = isSupported();
         reply.writeNoException();
         // The boolean travels as an int, 1 for true and 0 for false, matching Proxy's readInt
         // check.
         reply.writeInt(bool ? 1 : 0);
         return true;
       }

       private static class Proxy
         implements IdsSupplier
       {
         /**
          * Shared by all proxies and consulted only when transact returns false.
          */
         public static IdsSupplier sDefaultImpl;
         private IBinder remote;

         Proxy(IBinder paramIBinder)
         {
           this.remote = paramIBinder;
         }

         public IBinder asBinder()
         {
           return this.remote;
         }

         /**
          * Writes the token and the argument, then transacts. If transact returns false and a
          * default implementation is set, that implementation answers instead. Otherwise
          * readException rethrows any remote exception, and the string result is read. Both
          * parcels are recycled in finally on every path.
          */
         public String getCustomIds(String paramString)
           throws RemoteException
         {
           Parcel data = Parcel.obtain();
           Parcel reply = Parcel.obtain();
           try
           {
             data.writeInterfaceToken(Stub.DESCRIPTOR);
             data.writeString(paramString);
             if ((!this.remote.transact(Stub.TRANSACTION_getCustomIds, data, reply, 0)) && (IdsSupplier.Stub.getDefaultImpl() != null))
             {
               return IdsSupplier.Stub.getDefaultImpl().getCustomIds(paramString);
             }
             reply.readException();
             return reply.readString();
           }
           finally
           {
             reply.recycle();
             data.recycle();
           }
         }

         public String getIdsByKey(String paramString)
           throws RemoteException
         {
           Parcel data = Parcel.obtain();
           Parcel reply = Parcel.obtain();
           try
           {
             data.writeInterfaceToken(Stub.DESCRIPTOR);
             data.writeString(paramString);
             if ((!this.remote.transact(Stub.TRANSACTION_getIdsByKey, data, reply, 0)) && (IdsSupplier.Stub.getDefaultImpl() != null))
             {
               return IdsSupplier.Stub.getDefaultImpl().getIdsByKey(paramString);
             }
             reply.readException();
             return reply.readString();
           }
           finally
           {
             reply.recycle();
             data.recycle();
           }
         }

         public String getInterfaceDescriptor()
         {
           return Stub.DESCRIPTOR;
         }

         public String getOAID()
           throws RemoteException
         {
           Parcel data = Parcel.obtain();
           Parcel reply = Parcel.obtain();
           try
           {
             data.writeInterfaceToken(Stub.DESCRIPTOR);
             if ((!this.remote.transact(Stub.TRANSACTION_getOAID, data, reply, 0)) && (IdsSupplier.Stub.getDefaultImpl() != null))
             {
               return IdsSupplier.Stub.getDefaultImpl().getOAID();
             }
             reply.readException();
             return reply.readString();
           }
           finally
           {
             reply.recycle();
             data.recycle();
           }
         }

         public String getVaid()
           throws RemoteException
         {
           Parcel data = Parcel.obtain();
           Parcel reply = Parcel.obtain();
           try
           {
             data.writeInterfaceToken(Stub.DESCRIPTOR);
             if ((!this.remote.transact(Stub.TRANSACTION_getVaid, data, reply, 0)) && (IdsSupplier.Stub.getDefaultImpl() != null))
             {
               return IdsSupplier.Stub.getDefaultImpl().getVaid();
             }
             reply.readException();
             return reply.readString();
           }
           finally
           {
             reply.recycle();
             data.recycle();
           }
         }

         public boolean isSupported()
           throws RemoteException
         {
           Parcel data = Parcel.obtain();
           Parcel reply = Parcel.obtain();
           try
           {
             data.writeInterfaceToken(Stub.DESCRIPTOR);
             // Kept in a local so the fallback can be chosen. When no default implementation
             // exists, the reply is read even if transact returned false, so readInt of 1 gives
             // true and 0 gives false.
             boolean transacted = this.remote.transact(Stub.TRANSACTION_isSupported, data, reply, 0);
             boolean result = false;
             if ((!transacted) && (IdsSupplier.Stub.getDefaultImpl() != null))
             {
               result = IdsSupplier.Stub.getDefaultImpl().isSupported();
               return result;
             }
             reply.readException();
             int i = reply.readInt();
             if (i != 0)
               result = true;
             return result;
           }
           finally
           {
             reply.recycle();
             data.recycle();
           }
         }
       }
     }

     /**
      * Every method returns null or false, and asBinder returns null, so no Binder stands behind
      * it.
      */
     class Default
       implements IdsSupplier
     {
       public IBinder asBinder()
       {
         return null;
       }

       public String getCustomIds(String paramString)
       {
         return null;
       }

       public String getIdsByKey(String paramString)
       {
         return null;
       }

       public String getOAID()
       {
         return null;
       }

       public String getVaid()
       {
         return null;
       }

       public boolean isSupported()
       {
         return false;
       }
     }

 }
