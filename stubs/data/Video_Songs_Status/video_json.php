{
 "res": {
  "database": [
   {
    "id": "1",
    "video_time": "0:01",
    "video_title": "Sunrise",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/1.png"
   },
   {
    "id": "2",
    "video_time": "0:01",
    "video_title": "Rain",
    "video_path": "http://127.0.0.1:8765/videos/2.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/2.png"
   },
   {
    "id": "3",
    "video_time": "0:01",
    "video_title": "Friends",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/3.png"
   },
   {
    "id": "4",
    "video_time": "0:01",
    "video_title": "Birthday",
    "video_path": "http://127.0.0.1:8765/videos/2.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/4.png"
   },
   {
    "id": "5",
    "video_time": "0:01",
    "video_title": "Good Morning",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/1.png"
   },
   {
    "id": "6",
    "video_time": "0:01",
    "video_title": "Love",
    "video_path": "http://127.0.0.1:8765/videos/2.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/2.png"
   },
   {
    "id": "7",
    "video_time": "0:01",
    "video_title": "Motivation",
    "video_path": "http://127.0.0.1:8765/videos/1.mp4",
    "video_thub": "http://127.0.0.1:8765/thumbs/3.png"
   }
  ]
 }
}