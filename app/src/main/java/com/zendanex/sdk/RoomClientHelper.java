/*
 * Static queries over the room state in the RoomStoreMemory singleton. Local producers are found
 * by media kind, and a peer's consumers are found by peer code and kind. From these the class
 * derives stats strings, video tracks, and paused or producing flags. Every lookup re-reads the
 * store on each call. When a link in the chain is missing, the lookup logs an error and returns
 * null. The stats getters swallow exceptions and return null. The pause checks report a missing
 * consumer as paused, and the producing checks report a missing producer as not producing.
 */
package com.zendanex.sdk;

import android.text.TextUtils;

import com.zendanex.sdk.memory.RoomStoreMemory;

import java.util.Set;

import org.zendanex.droid.Consumer;
import org.zendanex.droid.Logger;
import org.zendanex.droid.Producer;
import org.zendanex.droid.lib.model.Consumers;
import org.zendanex.droid.lib.model.Peer;
import org.zendanex.droid.lib.model.Peers;
import org.zendanex.droid.lib.model.Producers;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

/**
 * 房间客户端助理
 */
public class RoomClientHelper {

    private static final String TAG = "RoomClientHelper";

    /**
     * Finds the peer's audio consumer and returns its stats string. The result is null when the
     * consumer or its Consumer object is missing, or when anything throws; the exception is
     * printed, not rethrown.
     */
    public static String getAudioConsumerStats(String code) {
        String stats = null;
        try {
            Consumers.ConsumerWrapper audioConsumerWrapper = checkAudioConsumerAlreadyExist(code);
            if (audioConsumerWrapper != null) {
                Consumer consumer = audioConsumerWrapper.getConsumer();
                if (consumer != null) {
                    stats = consumer.getStats();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Same as checkConsumerAlreadyExist with kind "audio", so an empty code or missing room state
     * gives null.
     */
    public static Consumers.ConsumerWrapper checkAudioConsumerAlreadyExist(String code) {
        return checkConsumerAlreadyExist(code, "audio");
    }

    public static Producer getVideoProducer() {
        return getProducer("video");
    }

    /**
     * Returns the local video producer's stats, or null when there is no such producer or the
     * stats call throws.
     */
    public static String getVideoProducerStats() {
        String stats = null;
        try {
            Producer videoProducer = getVideoProducer();
            if (videoProducer != null) {
                stats = videoProducer.getStats();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * 根据code和kind 获取已经存在的 consumer
     *
     * @param code
     * @param kind
     */
    public static Consumers.ConsumerWrapper checkConsumerAlreadyExist(String code, String kind) {
        // An empty code or kind returns null before the store is touched.
        Logger.d(TAG, "getConsumerWrapperByKind code=" + code + ",kind=" + kind);
        if (TextUtils.isEmpty(code)) {
            Logger.e(TAG, "getConsumerWrapperByKind code is null>error!");
            return null;
        } else if (TextUtils.isEmpty(kind)) {
            Logger.e(TAG, "getConsumerWrapperByKind kind is null>error!");
            return null;
        } else {
            // The peer only holds consumer ids, so each id must be resolved through the store's
            // Consumers, which are read separately below.
            Peers peers = RoomStoreMemory.getInstance().getPeers();
            if (peers == null) {
                Logger.e(TAG, "getConsumerWrapperByKind peers is null>error!");
                return null;
            }
            Peer peer = peers.getPeer(code);
            if (peer == null) {
                Logger.e(TAG, "getConsumerWrapperByKind peer is null>error!");
                return null;
            }
            Set<String> consumerIds = peer.getConsumers();
            if (consumerIds == null) {
                Logger.e(TAG, "getConsumerWrapperByKind consumerIds is null>error!");
                return null;
            }
            Consumers consumers = RoomStoreMemory.getInstance().getConsumers();
            if (consumers == null) {
                Logger.e(TAG, "getConsumerWrapperByKind consumers is null>error!");
                return null;
            }
            Consumers.ConsumerWrapper consumerWrapper = null;
            // The first matching consumer in the Set's iteration order wins. Ids with no wrapper
            // in the store, or whose wrapper has no Consumer, are skipped rather than failing the
            // search. For example, with a peer holding ids a (video) and b (audio) and kind
            // "audio", a fails the kind test and b is returned.
            for (String consumerId : consumerIds) {
                Consumers.ConsumerWrapper candidate = consumers.getConsumer(consumerId);
                if (!(candidate == null || candidate.getConsumer() == null)) {
                    if (kind.equals(candidate.getConsumer().getKind())) {
                        consumerWrapper = candidate;
                        break;
                    }
                }
            }
            // Null here means the peer exists but has no consumer of this kind.
            return consumerWrapper;
        }
    }

    public static Producer getAudioProducer() {
        return getProducer("audio");
    }

    /**
     * Returns the local audio producer's stats, or null when there is no such producer or the
     * stats call throws.
     */
    public static String getAudioProducerStats() {
        String stats = null;
        try {
            Producer audioProducer = getAudioProducer();
            if (audioProducer != null) {
                stats = audioProducer.getStats();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * 根据kind 获取Producer
     *
     * @param kind
     */
    public static Producer getProducer(String kind) {
        // An empty kind, missing producers, or no wrapper from Producers.filter for this kind each
        // give null.
        if (TextUtils.isEmpty(kind)) {
            Logger.e(TAG, "getProducerByKind kind is null>error!");
            return null;
        }
        Producers producers = RoomStoreMemory.getInstance().getProducers();
        if (producers == null) {
            Logger.e(TAG, "getProducerByKind producers is null>error!");
            return null;
        }
        Producers.ProducersWrapper producerWrapper = producers.filter(kind);
        if (producerWrapper == null) {
            Logger.e(TAG, "getProducerByKind producerWrapper is null>error!");
            return null;
        }
        return producerWrapper.getProducer();
    }

    /**
     * 根据code 获取Consumer 的 视频 Rtc Stats 信息
     */
    public static String getVideoConsumerStats(String code) {
        // Works like getAudioConsumerStats but with the peer's video consumer.
        String stats = null;
        try {
            Consumers.ConsumerWrapper videoConsumerWrapper = checkVideoConsumerAlreadyExist(code);
            if (videoConsumerWrapper != null) {
                Consumer consumer = videoConsumerWrapper.getConsumer();
                if (consumer != null) {
                    stats = consumer.getStats();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    public static Consumers.ConsumerWrapper checkVideoConsumerAlreadyExist(String code) {
        return checkConsumerAlreadyExist(code, "video");
    }

    /**
     * 根据consumerWrapper 获取Consumer 的 视频VideoTrack
     */
    public static VideoTrack getVideoTrackInConsumerWrapper(Consumers.ConsumerWrapper consumerWrapper) {
        Logger.d(TAG, "getVideoTrackInConsumerWrapper");

        // error handle
        if (consumerWrapper == null) {
            Logger.e(TAG, "getVideoTrackInConsumerWrapper wrapper is null>error!");
            return null;
        }
        // A wrapper without a Consumer is logged and treated the same as a null wrapper.
        Consumer consumer = consumerWrapper.getConsumer();
        if (consumer == null) {
            Logger.e(TAG, "getVideoTrackInConsumerWrapper consumer is null>error!");
            return null;
        }
        MediaStreamTrack track = consumer.getTrack();
        // Only a VideoTrack is returned. A null track or a track of another type, such as an audio
        // consumer's track, gives null.
        return (track == null || !(track instanceof VideoTrack)) ? null : (VideoTrack) track;
    }

    /**
     * 根据producer 获取Producer 的 视频VideoTrack
     */
    public static VideoTrack getVideoTrackInProducer(Producer producer) {
        Logger.d(TAG, "getVideoTrackInProducer");

        // error handle
        if (producer == null) {
            Logger.e(TAG, "getVideoTrackInProducer producer is null>error!");
            return null;
        }
        // As with consumers, a null track or a non-video track gives null.
        MediaStreamTrack track = producer.getTrack();
        return (track == null || !(track instanceof VideoTrack)) ? null : (VideoTrack) track;
    }

    /**
     * 根据code 判定 audioConsumer 是否被本地paused
     */
    public static boolean isAudioConsumerLocallyPaused(String code) {
        Logger.d(TAG, "isAudioConsumerLocallyPaused code=" + code);

        // With no audio consumer for the code, isConsumerLocallyPaused reports true.
        Consumers.ConsumerWrapper audioConsumerWrapper = checkAudioConsumerAlreadyExist(code);
        return isConsumerLocallyPaused(audioConsumerWrapper);
    }

    /**
     * 根据code 判定 audioConsumer 是否paused
     */
    public static boolean isAudioConsumerPaused(String code) {
        Logger.d(TAG, "isAudioConsumerPause code=" + code);

        // Counts as paused if either the local or the remote pause flag is set, or if there is no
        // audio consumer.
        Consumers.ConsumerWrapper audioConsumerWrapper = checkAudioConsumerAlreadyExist(code);
        return isConsumerPaused(audioConsumerWrapper);
    }

    /**
     * 根据code 判定 audioConsumer 是否被远端paused
     */
    public static boolean isAudioConsumerRemotelyPaused(String code) {
        Logger.d(TAG, "isAudioConsumerRemotelyPaused code=" + code);

        // Checks only the remote flag. A consumer paused locally but not remotely gives false.
        Consumers.ConsumerWrapper audioConsumerWrapper = checkAudioConsumerAlreadyExist(code);
        return isConsumerRemotelyPaused(audioConsumerWrapper);
    }

    /**
     * 根据producer 判定 videoProducer 是否produce
     */
    public static boolean isVideoProducing() {
        // False when there is no video producer, or when it is closed or paused.
        return isProducerProducing(getVideoProducer());
    }

    /**
     * 根据consumerWrapper 判定 ConsumerWrapper 是否被本地paused
     *
     * @param consumerWrapper
     */
    public static boolean isConsumerLocallyPaused(Consumers.ConsumerWrapper consumerWrapper) {
        Logger.d(TAG, "isConsumerLocallyPaused");
        // error handle
        if (consumerWrapper == null) {
            Logger.e(TAG, "isConsumerLocallyPaused wrapper is null>error!");
            return true;
        }
        return consumerWrapper.isLocallyPaused();
    }

    /**
     * 根据consumerWrapper 判定 ConsumerWrapper 是否paused
     *
     * @param consumerWrapper
     */
    public static boolean isConsumerPaused(Consumers.ConsumerWrapper consumerWrapper) {
        Logger.d(TAG, "isConsumerPause");
        // error handle
        if (consumerWrapper == null) {
            Logger.e(TAG, "isConsumerPause wrapper is null>error!");
            return true;
        }
        // Either flag is enough. For example, locallyPaused false and remotelyPaused true returns
        // true.
        if (consumerWrapper.isLocallyPaused() || consumerWrapper.isRemotelyPaused()) {
            return true;
        }
        return false;
    }


    /**
     * 根据consumerWrapper 判定 ConsumerWrapper 是否被远端paused
     *
     * @param consumerWrapper
     */
    public static boolean isConsumerRemotelyPaused(Consumers.ConsumerWrapper consumerWrapper) {
        Logger.d(TAG, "isConsumerRemotelyPaused");
        // error handle
        if (consumerWrapper == null) {
            Logger.e(TAG, "isConsumerRemotelyPaused wrapper is null>error!");
            return true;
        }
        return consumerWrapper.isRemotelyPaused();
    }

    /**
     * 根据producer 判定 audioProducer 是否paused
     *
     * @return true 表示 produce false 表示 paused
     */
    public static boolean isAudioProducing() {
        // Delegates to isProducerProducing with the audio producer found by kind "audio".
        return isProducerProducing(getAudioProducer());
    }

    /**
     * 判定 Producer 是否paused
     *
     * @return true 表示 produce false 表示 paused
     */
    public static boolean isProducerProducing(Producer producer) {
        Logger.d(TAG, "isProducerProduce");
        // error handle
        if (producer == null) {
            // Unlike the consumer checks, a missing producer gives false, meaning not producing.
            Logger.e(TAG, "isProducerProduce producer is null>error!");
            return false;
        }

        // 只要有一个的状态是paused 就认为是paused
        if (producer.isClosed() || producer.isPaused()) {
            return false;
        }
        return true;
    }

    public static boolean isVideoConsumerRemotelyPaused(String code) {
        Logger.d(TAG, "isVideoConsumerRemotelyPaused code=" + code);

        // A missing video consumer for the code counts as remotely paused and gives true.
        Consumers.ConsumerWrapper videoConsumerWrapper = checkVideoConsumerAlreadyExist(code);
        return isConsumerRemotelyPaused(videoConsumerWrapper);
    }
}
