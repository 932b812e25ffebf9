{
 "res": {
  "database": [
   {
    "id": "1",
    "video_time": "0:01",
    "video_title": "Top Dance",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/1.png"
   },
   {
    "id": "2",
    "video_time": "0:01",
    "video_title": "Top Song",
    "video_path": "http://127.0.0.1:8765/videos/2.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/2.png"
   },
   {
    "id": "3",
    "video_time": "0:01",
    "video_title": "Top Quote",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/3.png"
   }
  ]
 }
}