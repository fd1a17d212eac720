/*
 * Defines Parcelable value objects that carry scan results, scanner status and client action
 * requests through an Android Parcel. A Card holds identity and state fields plus a list of Action
 * entries. Each Action, and likewise each ActionRequest, carries at most one nested payload,
 * chosen by an integer type that is written first and read first so the reader knows which payload
 * follows. Every class writes its fields in a fixed order in writeToParcel and reads them back in
 * the same order in readFromParcel, which its Parcel constructor calls through its CREATOR. Card
 * and Action share the NULL_STRING sentinel to carry null strings.
 */
package com.lge.systemservice.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LeccpInfo {
    /**
     * Sentinel written in place of a null String. The readers call equals() on what readString
     * returns, which needs a non-null value, and then map the sentinel back to null. So a string
     * field that was null, or that equalled the sentinel, arrives as null either way.
     */
    private static final String NULL_STRING = "";

    /**
     * This data class contains the description of card obtained while scanning.
     */
    public static class Card implements Parcelable {
        /**
         * These start as NULL_STRING, but after a round trip through a Parcel, id, name and
         * groupId come back as null, because readFromParcel maps the sentinel to null. Code that
         * reads an unparcelled Card must null-check them.
         */
        public String id = NULL_STRING;
        public String name = NULL_STRING;
        public String groupId = NULL_STRING;
        public long addedDate = 0;
        /**
         * Holds one of the CONNECTION_STATE_* values below. Nothing checks the range, so any int
         * the sender wrote is kept as is.
         */
        public int connectionState = CONNECTION_STATE_UNAVAILABLE;
        /**
         * Holds one of the DETAIL_STATE_* values below, again unchecked.
         */
        public int detailState = DETAIL_STATE_UNKNOWN;
        public int serviceType = 0;
        public int deviceType = 0;
        /**
         * Unlike id, name and groupId, serviceId is written and read without the sentinel mapping,
         * so it arrives exactly as written.
         */
        public String serviceId = NULL_STRING;
        /**
         * Actions available on this card. They are parcelled as a typed list, and each Action
         * brings its own payload.
         */
        public List<Action> actions = new ArrayList<Action>();
        public int batteryPercent = 0;
        /**
         * Holds one of the NETWORK_TYPE_* values below.
         */
        public int networkType = NETWORK_TYPE_UNKNOWN;

        public static final int CONNECTION_STATE_UNAVAILABLE = 0;
        public static final int CONNECTION_STATE_AVAILABLE = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_PAIRED = 4;

        public static final int DETAIL_STATE_UNKNOWN = 0;
        public static final int DETAIL_STATE_PLAYING = 1;
        public static final int DETAIL_STATE_MIRRORING = 2;
        public static final int DETAIL_STATE_TRANSFERRING = 3;

        public static final int NETWORK_TYPE_UNKNOWN = 0;
        public static final int NETWORK_TYPE_BT = 1;
        public static final int NETWORK_TYPE_WIFI = 2;
        public static final int NETWORK_TYPE_P2P = 3;

        /**
         * Lets the Parcel framework rebuild Cards. createFromParcel delegates to the Parcel
         * constructor, and newArray only allocates the array, with every slot null.
         */
        public static final Parcelable.Creator<Card> CREATOR
                = new Parcelable.Creator<Card>() {
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        public Card() {}

        /**
         * Field initializers run before readFromParcel, so actions is an empty list when
         * readTypedList fills it.
         */
        public Card(Parcel p) {
            readFromParcel(p);
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in exactly the order readFromParcel reads them. Adding, removing or
         * reordering a field here without the same change there shifts every later value on the
         * reading side. A null id, name or groupId is written as NULL_STRING.
         */
        @SuppressWarnings("unchecked")
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id == null ? NULL_STRING : id);
            dest.writeString(name == null ? NULL_STRING : name);
            dest.writeString(groupId == null ? NULL_STRING : groupId);
            dest.writeLong(addedDate);
            dest.writeInt(connectionState);
            dest.writeInt(detailState);
            dest.writeInt(serviceType);
            dest.writeInt(deviceType);
            dest.writeString(serviceId);
            // writeTypedList writes the list size and then each Action through that Action's own
            // writeToParcel.
            dest.writeTypedList(actions);
            dest.writeInt(batteryPercent);
            dest.writeInt(networkType);
        }

        /**
         * Mirrors writeToParcel field by field. For example, a Card with a null id and the name
         * "A" is written as the sentinel and "A", and is read back as null and "A".
         */
        private void readFromParcel(Parcel in) {
            id = in.readString();
            id = id.equals(NULL_STRING) ? null : id;
            name = in.readString();
            name = name.equals(NULL_STRING) ? null : name;
            groupId = in.readString();
            groupId = groupId.equals(NULL_STRING) ? null : groupId;
            addedDate = in.readLong();
            connectionState = in.readInt();
            detailState = in.readInt();
            serviceType = in.readInt();
            deviceType = in.readInt();
            serviceId = in.readString();
            // Action.CREATOR rebuilds each entry. Each entry reads its type before deciding which
            // nested payload to read, so its length on the wire depends on that type.
            in.readTypedList(actions, Action.CREATOR);
            batteryPercent = in.readInt();
            networkType = in.readInt();
        }

        @Override
        public String toString() {
            // Returns id, which is null for a Card unparcelled from a null or sentinel id.
            return id;
        }
    }

    /**
     * This data class describe the action can used with card obtained while scanning.
     */
    public static class Action implements Parcelable {
        /**
         * Written as NULL_STRING when null and read back as null, the same way as Card's strings.
         */
        public String id = NULL_STRING;
        /**
         * Holds one of the ACTION_TYPE_* values. The default 0 equals ACTION_TYPE_PLAY, so a fresh
         * Action parcels its playAction field even while that field is null.
         */
        public int type = 0;
        public boolean isEnabled = false;
        /**
         * At most one of these five payload fields is parcelled: the one that matches type. The
         * others are neither written nor read, so after unparcelling they stay null.
         */
        public ConnectAction connectAction = null;
        public PlayAction playAction = null;
        public TransferAction transferAction = null;
        public OpenAction openAction = null;
        public OnAction onAction = null;

        /**
         * ActionRequest reuses these same constants as its actionType, so the two type spaces must
         * stay identical.
         */
        public static final int ACTION_TYPE_PLAY = 0;
        public static final int ACTION_TYPE_TRANSFER = 1;
        public static final int ACTION_TYPE_CONNECT = 2;

        public static final int ACTION_TYPE_OPEN = 3;
		public static final int ACTION_TYPE_ON = 4;

        /**
         * Rebuilds an Action through its Parcel constructor. Card.readFromParcel passes it to
         * readTypedList.
         */
        public static final Parcelable.Creator<Action> CREATOR
                = new Parcelable.Creator<Action>() {
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        public Action() {}

        public Action(Parcel p) {
            readFromParcel(p);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, type and the enabled flag, then only the payload selected by type. A type
         * outside these five constants writes no payload, and readFromParcel then reads none, so
         * both sides stay aligned.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id == null ? NULL_STRING : id);
            dest.writeInt(type);
            // Booleans travel as the int 1 or 0.
            dest.writeInt(isEnabled ? 1 : 0);
            if (type == ACTION_TYPE_CONNECT) {
                // PARCELABLE_WRITE_RETURN_VALUE is passed as the flags to the payload's
                // writeToParcel; none of the payload writers in this class read their flags.
                dest.writeParcelable(connectAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_PLAY) {
                dest.writeParcelable(playAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_OPEN) {
                dest.writeParcelable(openAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == ACTION_TYPE_ON) {
                dest.writeParcelable(onAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        /**
         * Type must be read before the payload because it decides which readParcelable call runs.
         * For example, type 2 reads a ConnectAction into connectAction and leaves the other four
         * payload fields null.
         */
        private void readFromParcel(Parcel in) {
            id = in.readString();
            id = id.equals(NULL_STRING) ? null : id;
            type = in.readInt();
            // Any value other than exactly 1 reads as false.
            isEnabled = in.readInt() == 1 ? true : false;
            if (type == ACTION_TYPE_CONNECT) {
                // Passes the payload class's own loader so readParcelable can resolve the class
                // name that writeParcelable recorded.
                connectAction = in.readParcelable(ConnectAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_PLAY) {
                playAction = in.readParcelable(PlayAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_TRANSFER) {
                transferAction = in.readParcelable(TransferAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_OPEN) {
                openAction = in.readParcelable(OpenAction.class.getClassLoader());
            } else if (type == ACTION_TYPE_ON) {
                onAction = in.readParcelable(OnAction.class.getClassLoader());
            }
        }

        @Override
        public String toString() {
            // Returns id, which may be null after unparcelling.
            return id;
        }

        /**
         * This data class contains the status for connect action.
         */
        public static class ConnectAction implements Parcelable {
            /**
             * The only state this payload carries: one int on the wire, 1 for true.
             */
            public boolean isConnected = false;

            /**
             * These codes are not stored by ConnectAction. ConnectRequest uses them as its
             * mConnectActionType.
             */
            public static final int CONNECT_ACTION_TYPE_CONNECT = 0;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT = 1;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY = 2;

            public static final Parcelable.Creator<ConnectAction> CREATOR
                    = new Parcelable.Creator<ConnectAction>() {
                public ConnectAction createFromParcel(Parcel in) {
                    return new ConnectAction(in);
                }

                public ConnectAction[] newArray(int size) {
                    return new ConnectAction[size];
                }
            };

            public ConnectAction() {}

            public ConnectAction(Parcel p) {
                readFromParcel(p);
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes the single connected flag as 1 or 0, read back as true only when it equals 1.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isConnected ? 1 : 0);
            }

            private void readFromParcel(Parcel in) {
                isConnected = in.readInt() == 1 ? true : false;
            }
        }

        /**
         * This data class contains the status for play action.
         */
        public static class PlayAction implements Parcelable {
            /**
             * Command codes from PLAY_ACTION_TYPE_* that the target accepts. writeList tags each
             * Integer so that readList can rebuild it.
             */
            public List<Integer> supportedPlayActions = new ArrayList<Integer>();
            /**
             * Holds one of the PLAY_ACTION_STATE_* values.
             */
            public int state = 0;
            public int currentVolume = 0;
            /**
             * Position values are passed through as sent; nothing here checks that currentPosition
             * stays within maxPosition.
             */
            public int maxPosition = 0;
            public int currentPosition = 0;

            /**
             * The PLAY_ACTION_TYPE_* codes are used in supportedPlayActions and in PlayRequest's
             * mPlayActionType. The PLAY_ACTION_STATE_* codes below are used in state.
             */
            public static final int PLAY_ACTION_TYPE_PLAY = 0;
            public static final int PLAY_ACTION_TYPE_STOP = 1;
            public static final int PLAY_ACTION_TYPE_PAUSE = 2;
            public static final int PLAY_ACTION_TYPE_RESUME = 3;
            public static final int PLAY_ACTION_TYPE_SEEK = 4;
            public static final int PLAY_ACTION_TYPE_VOLUME_UP = 5;
            public static final int PLAY_ACTION_TYPE_VOLUME_DOWN = 6;
            public static final int PLAY_ACTION_TYPE_VOLUME_MUTE = 7;
            public static final int PLAY_ACTION_TYPE_VOLUME_UNMUTE = 8;
            public static final int PLAY_ACTION_STATE_STOPPED = 0;
            public static final int PLAY_ACTION_STATE_TRANSITIONING = 1;
            public static final int PLAY_ACTION_STATE_PLAYING = 2;
            public static final int PLAY_ACTION_STATE_PAUSED = 3;

            public static final Parcelable.Creator<PlayAction> CREATOR
                    = new Parcelable.Creator<PlayAction>() {
                public PlayAction createFromParcel(Parcel in) {
                    return new PlayAction(in);
                }

                public PlayAction[] newArray(int size) {
                    return new PlayAction[size];
                }
            };

            public PlayAction() {}

            public PlayAction(Parcel p) {
                readFromParcel(p);
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes the list first and then the four ints. readFromParcel keeps this order.
             */
            @SuppressWarnings("unchecked")
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeList(supportedPlayActions);
                dest.writeInt(state);
                dest.writeInt(currentVolume);
                dest.writeInt(maxPosition);
                dest.writeInt(currentPosition);
            }

            /**
             * readList adds into the list made by the field initializer, which is still empty when
             * the Parcel constructor runs this.
             */
            private void readFromParcel(Parcel in) {
                in.readList(supportedPlayActions, Integer.class.getClassLoader());
                state = in.readInt();
                currentVolume = in.readInt();
                maxPosition = in.readInt();
                currentPosition = in.readInt();
            }
        }

        /**
         * Status of a transfer: a running flag and three counters, written as four ints in the
         * order declared.
         */
        public static class TransferAction implements Parcelable {
            public boolean isTransferring = false;
            public int total = 0;
            public int transferredCnt = 0;
            /**
             * Taken as sent; percent is not computed here from transferredCnt and total.
             */
            public int percent = 0;

            /**
             * Used by TransferRequest's mTransferActionType, not by this class's fields.
             */
            public static final int TRANSFER_ACTION_TYPE_START = 0;
            public static final int TRANSFER_ACTION_TYPE_STOP = 1;

            public static final Parcelable.Creator<TransferAction> CREATOR
            = new Parcelable.Creator<TransferAction>() {
                public TransferAction createFromParcel(Parcel in) {
                    return new TransferAction(in);
                }

                public TransferAction[] newArray(int size) {
                    return new TransferAction[size];
                }
            };

            public TransferAction() {}

            public TransferAction(Parcel p) {
                readFromParcel(p);
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isTransferring ? 1 : 0);
                dest.writeInt(total);
                dest.writeInt(transferredCnt);
                dest.writeInt(percent);
            }

            private void readFromParcel(Parcel in) {
                isTransferring = in.readInt() == 1 ? true : false;
                total = in.readInt();
                transferredCnt = in.readInt();
                percent = in.readInt();
            }
        }

        /**
         * This data class contains the status for open action
         */
        public static class OpenAction implements Parcelable {

            /**
             * OpenAction has no instance fields, so this constant is the only thing it declares
             * besides its Parcel plumbing. OpenRequest uses it as its default type.
             */
            public static final int OPEN_ACTION_TYPE_OPEN = 0;

            public static final Parcelable.Creator<OpenAction> CREATOR
                    = new Parcelable.Creator<OpenAction>() {
                public OpenAction createFromParcel(Parcel in) {
                    return new OpenAction(in);
                }

                public OpenAction[] newArray(int size) {
                    return new OpenAction[size];
                }
            };

            public OpenAction() {}

            public OpenAction(Parcel p) {
                readFromParcel(p);
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes nothing. Action still records the class name through writeParcelable, so the
             * other side rebuilds an empty OpenAction when one was set.
             */
            public void writeToParcel(Parcel dest, int flags) {
            }

            /**
             * Reads nothing, to match the empty writeToParcel.
             */
            private void readFromParcel(Parcel in) {
            }
        }

        /**
         * This data class contains the status for on action
         */
        public static class OnAction implements Parcelable {

            /**
             * ON_ACTION_TYPE_* codes are used by OnRequest's mOnActionType. ON_ACTION_KIND_* codes
             * are stored in actionKind here and in OnRequest's mOnActionKind.
             */
            public static final int ON_ACTION_TYPE_ON = 0;
            public static final int ON_ACTION_TYPE_OFF = 1;

            public static final int ON_ACTION_KIND_CALL = 0;
            public static final int ON_ACTION_KIND_MESSAGE = 1;
            public static final int ON_ACTION_KIND_NOTIFICATION = 2;
            public static final int ON_ACTION_KIND_SOUND = 3;

            /**
             * isOn travels as 1 or 0. actionKind defaults to ON_ACTION_KIND_CALL and travels as a
             * plain int.
             */
            public boolean isOn = false;
            public int actionKind = ON_ACTION_KIND_CALL;

            public static final Parcelable.Creator<OnAction> CREATOR
                    = new Parcelable.Creator<OnAction>() {
                public OnAction createFromParcel(Parcel in) {
                    return new OnAction(in);
                }

                public OnAction[] newArray(int size) {
                    return new OnAction[size];
                }
            };

            public OnAction() {}

            public OnAction(Parcel p) {
                readFromParcel(p);
            }

            public int describeContents() {
                return 0;
            }

            /**
             * isOn is written before actionKind, and readFromParcel reads them in that order.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isOn ? 1 : 0);
                dest.writeInt(actionKind);
            }

            private void readFromParcel(Parcel in) {
                isOn = in.readInt() == 1 ? true : false;
                actionKind = in.readInt();
            }
        }
    }

    /**
     * This data class describes the discovery status of scanner.
     */
    public static class Status implements Parcelable {
        /**
         * Three scanner flags, each written as 1 or 0 in declaration order and read back as true
         * only for 1.
         */
        public boolean isDiscovering = false;
        public boolean isSupportedBle = false;
        public boolean isSupportedPhoneSpeaker = false;

        public static final Parcelable.Creator<Status> CREATOR
                = new Parcelable.Creator<Status>() {
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        public Status() {}

        public Status(Parcel p) {
            readFromParcel(p);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order must match readFromParcel: discovering, then BLE support, then phone speaker
         * support.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isDiscovering ? 1 : 0);
            dest.writeInt(isSupportedBle ? 1 : 0);
            dest.writeInt(isSupportedPhoneSpeaker ? 1 : 0);
        }

        private void readFromParcel(Parcel in) {
            isDiscovering = in.readInt() == 1 ? true : false;
            isSupportedBle = in.readInt() == 1 ? true : false;
            isSupportedPhoneSpeaker = in.readInt() == 1 ? true : false;
        }
    }

    /**
     * This data class contains the action is requested by client.
     */
    public static class ActionRequest implements Parcelable {
        /**
         * One of Action.ACTION_TYPE_*, set by whichever constructor built the request. It picks
         * the single request payload that is parcelled.
         */
        public int actionType = 0;
        public ConnectRequest connectRequest = null;
        public PlayRequest playRequest = null;
        public TransferRequest transferRequest = null;
        public OpenRequest openRequest = null;
        public OnRequest onRequest = null;

        /**
         * Each of the five typed constructors sets actionType to match its argument's class. There
         * is no no-arg constructor: a request is built from one typed request, directly or through
         * that request's getActionRequest.
         */
        public ActionRequest(ConnectRequest req) {
            actionType = Action.ACTION_TYPE_CONNECT;
            connectRequest = req;
        }

        public ActionRequest(PlayRequest req) {
            actionType = Action.ACTION_TYPE_PLAY;
            playRequest = req;
        }

        public ActionRequest(TransferRequest req) {
            actionType = Action.ACTION_TYPE_TRANSFER;
            transferRequest = req;
        }

        public ActionRequest(OpenRequest req) {
            actionType = Action.ACTION_TYPE_OPEN;
            openRequest = req;
        }

        public ActionRequest(OnRequest req) {
            actionType = Action.ACTION_TYPE_ON;
            onRequest = req;
        }

        /**
         * Rebuilds an ActionRequest through its Parcel constructor.
         */
        public static final Parcelable.Creator<ActionRequest> CREATOR
                = new Parcelable.Creator<ActionRequest>() {
            public ActionRequest createFromParcel(Parcel in) {
                return new ActionRequest(in);
            }

            public ActionRequest[] newArray(int size) {
                return new ActionRequest[size];
            }
        };

        public ActionRequest(Parcel p) {
            readFromParcel(p);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes actionType and then only the matching request. For example, an ActionRequest
         * built from an OnRequest writes 4 followed by the OnRequest's kind and type.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(actionType);
            if (actionType == Action.ACTION_TYPE_CONNECT) {
                dest.writeParcelable(connectRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_PLAY) {
                dest.writeParcelable(playRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (actionType == Action.ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else if (actionType == Action.ACTION_TYPE_OPEN) {
                dest.writeParcelable(openRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else if (actionType == Action.ACTION_TYPE_ON) {
                dest.writeParcelable(onRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        /**
         * Reads actionType first so that the matching branch consumes the payload written after
         * it. An unknown type reads no payload and leaves all five request fields null.
         */
        private void readFromParcel(Parcel in) {
            actionType = in.readInt();
            if (actionType == Action.ACTION_TYPE_CONNECT) {
                connectRequest = in.readParcelable(ConnectRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_PLAY) {
                playRequest = in.readParcelable(PlayRequest.class.getClassLoader());
            } else if (actionType == Action.ACTION_TYPE_TRANSFER) {
                transferRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            }
            else if (actionType == Action.ACTION_TYPE_OPEN) {
                openRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            }
            else if (actionType == Action.ACTION_TYPE_ON) {
                onRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            }
        }

        public static class ConnectRequest implements Parcelable {
            /**
             * Holds a CONNECT_ACTION_TYPE_* code and defaults to CONNECT; it is written as one
             * int.
             */
            private int mConnectActionType = Action.ConnectAction.CONNECT_ACTION_TYPE_CONNECT;

            public static final Parcelable.Creator<ConnectRequest> CREATOR
                    = new Parcelable.Creator<ConnectRequest>() {
                public ConnectRequest createFromParcel(Parcel in) {
                    return new ConnectRequest(in);
                }

                public ConnectRequest[] newArray(int size) {
                    return new ConnectRequest[size];
                }
            };

            public ConnectRequest() {}

            public ConnectRequest(Parcel p) {
                readFromParcel(p);
            }

            public void setConnectActionType(int actionType) {
                mConnectActionType = actionType;
            }

            public int getConnectActionType() {
                return mConnectActionType;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mConnectActionType);
            }

            private void readFromParcel(Parcel in) {
                mConnectActionType = in.readInt();
            }

            /**
             * Wraps this object, not a copy, in an ActionRequest of type ACTION_TYPE_CONNECT, so
             * later setter calls show through the wrapper.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        public static class PlayRequest implements Parcelable {
            /**
             * Holds a PLAY_ACTION_TYPE_* code and defaults to PLAY.
             */
            private int mPlayActionType = Action.PlayAction.PLAY_ACTION_TYPE_PLAY;
            /**
             * Content URIs are kept as strings, so writeList parcels them as plain String entries.
             * addContentUri converts each Uri to a string, and getContentUris parses the strings
             * back.
             */
            private List<String> mContents = new ArrayList<String>();
            private int mPosition = 0;

            public static final Parcelable.Creator<PlayRequest> CREATOR
                    = new Parcelable.Creator<PlayRequest>() {
                public PlayRequest createFromParcel(Parcel in) {
                    return new PlayRequest(in);
                }

                public PlayRequest[] newArray(int size) {
                    return new PlayRequest[size];
                }
            };

            public PlayRequest() {}

            public PlayRequest(Parcel p) {
                readFromParcel(p);
            }

            public void setPlayActionType(int actionType) {
                mPlayActionType = actionType;
            }

            public int getPlayActionType() {
                return mPlayActionType;
            }

            /**
             * Stores the string form, so the Uri object itself is not kept.
             */
            public void addContentUri(Uri uri) {
                mContents.add(uri.toString());
            }

            /**
             * Builds a fresh list of Uri objects on each call by parsing the stored strings, so
             * changes to the returned list do not alter the request.
             */
            public List<Uri> getContentUris() {
                List<Uri> result = new ArrayList<Uri>();
                for (String uriString : mContents) {
                    result.add(Uri.parse(uriString));
                }

                return result;
            }

            public void setPosition(int position) {
                mPosition = position;
            }

            public int getPosition() {
                return mPosition;
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes the type, then the string list, then the position. readFromParcel reads them
             * in the same order.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mPlayActionType);
                dest.writeList(mContents);
                dest.writeInt(mPosition);
            }

            @SuppressWarnings("unchecked")
            private void readFromParcel(Parcel in) {
                mPlayActionType = in.readInt();
                // Appends into the empty list from the field initializer, using String's loader
                // for the list entries.
                in.readList(mContents, String.class.getClassLoader());
                mPosition = in.readInt();
            }

            /**
             * Returns an ActionRequest of type ACTION_TYPE_PLAY that holds this same object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        public static class TransferRequest implements Parcelable {
            /**
             * Holds a TRANSFER_ACTION_TYPE_* code and defaults to START.
             */
            private int mTransferActionType = Action.TransferAction.TRANSFER_ACTION_TYPE_START;
            /**
             * Unlike PlayRequest, this keeps Uri objects. writeList writes each one as a
             * Parcelable, which is why readList is given Uri's class loader.
             */
            private List<Uri> mContents = new ArrayList<Uri>();

            public static final Parcelable.Creator<TransferRequest> CREATOR
                    = new Parcelable.Creator<TransferRequest>() {
                public TransferRequest createFromParcel(Parcel in) {
                    return new TransferRequest(in);
                }

                public TransferRequest[] newArray(int size) {
                    return new TransferRequest[size];
                }
            };

            public TransferRequest() {}

            public TransferRequest(Parcel p) {
                readFromParcel(p);
            }

            public void setTransferActionType(int actionType) {
                mTransferActionType = actionType;
            }

            public int getTransferActionType() {
                return mTransferActionType;
            }

            public void addContentUri(Uri uri) {
                mContents.add(uri);
            }

            /**
             * Appends every element of the given list, in its order, after any URIs already added.
             */
            public void addContentUris(List<Uri> uris) {
                mContents.addAll(uris);
            }

            /**
             * Returns a new list that holds the same Uri objects, so adding or removing entries on
             * it leaves mContents unchanged.
             */
            public List<Uri> getContentUris() {
                List<Uri> result = new ArrayList<Uri>();
                result.addAll(mContents);

                return result;
            }

            public int describeContents() {
                return 0;
            }

            /**
             * Writes the type and then the URI list, the same order readFromParcel uses.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mTransferActionType);
                dest.writeList(mContents);
            }

            @SuppressWarnings("unchecked")
            private void readFromParcel(Parcel in) {
                mTransferActionType = in.readInt();
                in.readList(mContents, Uri.class.getClassLoader());
            }

            /**
             * Returns an ActionRequest of type ACTION_TYPE_TRANSFER that holds this same object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        public static class OpenRequest implements Parcelable {
		    
            /**
             * Defaults to OPEN_ACTION_TYPE_OPEN; it is the only value this request carries and is
             * written as one int.
             */
            private int mOpenActionType = Action.OpenAction.OPEN_ACTION_TYPE_OPEN;

            public static final Parcelable.Creator<OpenRequest> CREATOR
                    = new Parcelable.Creator<OpenRequest>() {
                public OpenRequest createFromParcel(Parcel in) {
                    return new OpenRequest(in);
                }

                public OpenRequest[] newArray(int size) {
                    return new OpenRequest[size];
                }
            };

            public OpenRequest() {}

            public OpenRequest(Parcel p) {
                readFromParcel(p);
            }

            /**
             * Stores any int unchecked. getOpenActionType returns it.
             */
            public void setOpenctionType(int actionType) {
                mOpenActionType = actionType;
            }

            public int getOpenActionType() {
                return mOpenActionType;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mOpenActionType);
            }

            @SuppressWarnings("unchecked")
            private void readFromParcel(Parcel in) {
                mOpenActionType = in.readInt();
            }

            /**
             * Returns an ActionRequest of type ACTION_TYPE_OPEN that holds this same object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        public static class OnRequest implements Parcelable {
            /**
             * The kind defaults to CALL and the type defaults to ON. Both are stored unchecked and
             * parcelled as two ints.
             */
            private int mOnActionKind = Action.OnAction.ON_ACTION_KIND_CALL;
            private int mOnActionType = Action.OnAction.ON_ACTION_TYPE_ON;

            public static final Parcelable.Creator<OnRequest> CREATOR
                    = new Parcelable.Creator<OnRequest>() {
                public OnRequest createFromParcel(Parcel in) {
                    return new OnRequest(in);
                }

                public OnRequest[] newArray(int size) {
                    return new OnRequest[size];
                }
            };

            public OnRequest() {}

            public OnRequest(Parcel p) {
                readFromParcel(p);
            }

            public void setOnActionKind(int actionKind) {
                mOnActionKind = actionKind;
            }

            public int getOnActionKind() {
                return mOnActionKind;
            }

            public void setOnActionType(int actionType) {
                mOnActionType = actionType;
            }

            public int getOnActionType() {
                return mOnActionType;
            }

            public int describeContents() {
                return 0;
            }

            /**
             * The kind is written before the type. readFromParcel must keep this order, or the two
             * values swap on arrival.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mOnActionKind);
                dest.writeInt(mOnActionType);
            }

            private void readFromParcel(Parcel in) {
                mOnActionKind = in.readInt();
                mOnActionType = in.readInt();
            }
            /**
             * Returns an ActionRequest of type ACTION_TYPE_ON that holds this same object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

    }
}
